package com.gui.vo.ut.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.gui.vo.ut.json.JsonParsable;

public class UserConfig implements JsonParsable, Serializable {

    public String label = "";
    public int width;
    public int height;

    @Override
    public Object parseJson(JSONObject o) {
        if (o == null) {
            return null;
        }
        try {
            label = o.isNull("") ? null : o.getString("");
            width = o.isNull("") ? -1 : o.getInt("");
            height = o.isNull("") ? -1 : o.getInt("");
        } catch (Exception e) {
        }
        return this;
    }

    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("", label);
            object.put("", width);
            object.put("", height);
        } catch (Exception e) {
        }
        return object;
    }

    @Override
    public String getTypeName() {
        return "";
    }

    @Override
    public Object createInstance() {
        return toJsonObject();
    }

}
