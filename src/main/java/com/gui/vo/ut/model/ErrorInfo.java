/*
 * Holds an error code and message, read from or written to JSON keys "a" and "b". parseJson
 * delegates to parseFrom, which returns the typed ErrorInfo. There is no null check, so a null
 * object throws inside parseFrom and is caught there, leaving code and message unchanged.
 */
package com.gui.vo.ut.model;

import org.json.JSONObject;

import com.gui.vo.ut.json.JsonParsable;

public class ErrorInfo implements JsonParsable {
    public int code;
    public String message;

    @Override
    public Object parseJson(JSONObject jsonObj) {
        return parseFrom(jsonObj);
    }

    public JSONObject toJsonObject() {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("a", code);
            object.put("b", message);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null rather than a half-built object.
            object = null;
        }

        return object;
    }

    public ErrorInfo parseFrom(JSONObject o) {
        try {
            code = o.isNull("a") ? -1 : o.getInt("a");
            message = o.isNull("b") ? null : o.getString("b");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    @Override
    public String getTypeName() {
        return "f";
    }

    @Override
    public Object toJsonValue() {
        return toJsonObject();
    }
}
