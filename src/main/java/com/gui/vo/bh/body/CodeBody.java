/*
 * Carries one integer code under JSON key "a" with tag "b". A missing or null key reads as 0. A
 * null json or a non-integer value is swallowed and leaves code unchanged.
 */
package com.gui.vo.bh.body;

import org.json.JSONObject;

public class CodeBody implements JsonBody {

    public int code;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("a", code);
        } catch (Exception e) {
        }
        return json;
    }

    @Override
    public void fromJson(JSONObject json) {
        try {
            code = json.isNull("a") ? 0 : json.getInt("a");
        } catch (Exception e) {
        }
    }

    @Override
    public String getTag() {
        return "b";
    }

    @Override
    public Object toJsonValue() {
        return toJson();
    }

}
