/*
 * Records one advert event: the advert id, an event code and an ad type, stored under JSON keys
 * "a", "b" and "c". parseJson sets -1 for any missing key and returns null for a null argument.
 * toJsonObject writes all three values as ints, so every key is present in its output.
 */
package com.gui.vo.ut.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.gui.vo.ut.json.JsonParsable;

public class Counters implements JsonParsable, Serializable {

    public int advertId;
    public int event;
    public int adType;

    @Override
    public Object parseJson(JSONObject o) {
        if (o == null) {
            return null;
        }
        try {
            advertId = o.isNull("a") ? -1 : o.getInt("a");
            event = o.isNull("b") ? -1 : o.getInt("b");
            adType = o.isNull("c") ? -1 : o.getInt("c");
        } catch (Exception e) {
        }
        
        return this;
    }

    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("a", advertId);
            object.put("b", event);
            object.put("c", adType);
        } catch (Exception e) {
        }
        return object;
    }

    @Override
    public String getTypeName() {
        return "e";
    }

    @Override
    public Object toJsonValue() {
        return toJsonObject();
    }
}
