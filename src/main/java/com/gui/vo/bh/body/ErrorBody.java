/*
 * Carries an error code and message under keys "a" and "b" with tag "f". A new object has code -1,
 * and fromJson uses -1 and an empty message for missing keys. toJson returns null if building the
 * object throws, and fromJson catches and prints the exception from a null json.
 */
package com.gui.vo.bh.body;

import org.json.JSONObject;

public class ErrorBody implements JsonBody {

    public int errorCode = -1;
    public String errorMessage;

    public JSONObject toJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("a", errorCode);
            json.put("b", errorMessage);
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    @Override
    public void fromJson(JSONObject json) {
        try {
            errorCode = json.isNull("a") ? -1 : json.getInt("a");
            errorMessage = json.isNull("b") ? "" : json.getString("b");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTag() {
        return "f";
    }

    @Override
    public Object toJsonValue() {
        return toJson();
    }

}
