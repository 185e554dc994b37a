package com.gui.vo.ut.json;

import org.json.JSONObject;

/**
 * A model that maps to and from JSON under the name getTypeName returns.
 */
public interface JsonParsable {

    public Object parseJson(JSONObject o);

    public String getTypeName();

    public Object toJsonValue();
}
