/*
 * Carries a phone string and an app-ids string, mapped to JSON keys "a" and "b" by parseJson and
 * toJsonObject. Missing keys are read as null, and a null argument makes parseJson return null.
 * Parse errors are discarded silently, so the fields already set before the error keep their new
 * values.
 */
package com.gui.vo.ut.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.gui.vo.ut.json.JsonParsable;

public class ContactInfo implements JsonParsable, Serializable {

    public String phone;
    public String appIds;

    @Override
    public Object parseJson(JSONObject o) {
        if (o == null) {
            return null;
        }

        try {
            phone = o.isNull("a") ? null : o.getString("a");
            appIds = o.isNull("b") ? null : o.getString("b");
        } catch (Exception e) {
        }
        return this;
    }

    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("a", phone);
            object.put("b", appIds);
        } catch (Exception e) {
        }
        return object;
    }

    @Override
    public String getTypeName() {
        return "d";
    }

    @Override
    public Object toJsonValue() {
        return toJsonObject();
    }
}
