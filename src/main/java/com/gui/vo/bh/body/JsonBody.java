/*
 * Common contract for these bodies: a type tag, a JSON value for writing, and fromJson for reading
 * back.
 */
package com.gui.vo.bh.body;

import java.io.Serializable;

import org.json.JSONObject;

abstract public interface JsonBody extends Serializable {

    public String getTag();

    public Object toJsonValue();

    // 从json恢复数据
    public void fromJson(JSONObject json);
}
