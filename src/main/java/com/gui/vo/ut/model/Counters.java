package com.gui.vo.ut.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.gui.vo.ut.json.JsonParsable;

public class Counters implements JsonParsable, Serializable {

    public int first;
    public int second;
    public int third;

    @Override
    public Object parseJson(JSONObject o) {
        if (o == null) {
            return null;
        }
        try {
            first = o.isNull("") ? -1 : o.getInt("");
            second = o.isNull("") ? -1 : o.getInt("");
            third = o.isNull("") ? -1 : o.getInt("");
        } catch (Exception e) {
        }
        
        return this;
    }

    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("", first);
            object.put("", second);
            object.put("", third);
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
