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
            first = o.isNull("a") ? -1 : o.getInt("a");
            second = o.isNull("b") ? -1 : o.getInt("b");
            third = o.isNull("c") ? -1 : o.getInt("c");
        } catch (Exception e) {
        }
        
        return this;
    }

    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("a", first);
            object.put("b", second);
            object.put("c", third);
        } catch (Exception e) {
        }
        return object;
    }

    @Override
    public String getTypeName() {
        return "e";
    }

    @Override
    public Object createInstance() {
        return toJsonObject();
    }
}
