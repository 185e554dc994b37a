/*
 * Holds a label string and two ints, offset and category, converted to and from JSON keys "a", "b"
 * and "c". label starts empty, but parseJson sets it to null when key "a" is missing, and the ints
 * become -1 when their keys are missing. toJsonObject then leaves a null label out, and a null
 * argument makes parseJson return null.
 */
package com.gui.vo.ut.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.gui.vo.ut.json.JsonParsable;

public class UserConfig implements JsonParsable, Serializable {

    public String label = "";
    public int offset;
    public int category;

    @Override
    public Object parseJson(JSONObject o) {
        if (o == null) {
            return null;
        }
        try {
            label = o.isNull("a") ? null : o.getString("a");
            offset = o.isNull("b") ? -1 : o.getInt("b");
            category = o.isNull("c") ? -1 : o.getInt("c");
        } catch (Exception e) {
        }
        return this;
    }

    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("a", label);
            object.put("b", offset);
            object.put("c", category);
        } catch (Exception e) {
        }
        return object;
    }

    @Override
    public String getTypeName() {
        return "b";
    }

    @Override
    public Object toJsonValue() {
        return toJsonObject();
    }

}
