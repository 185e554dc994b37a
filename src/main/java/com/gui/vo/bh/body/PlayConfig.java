/*
 * Holds four display settings under keys "a" to "d" with tag "g". A new object starts at version
 * 2, but fromJson reads a missing version as 0, the same fallback as the other three fields. Both
 * methods swallow exceptions silently, so a null json leaves every field unchanged, and toJson
 * always returns an object, even a partly filled one.
 */
package com.gui.vo.bh.body;

import org.json.JSONObject;

public class PlayConfig implements JsonBody {

    public int showMode;
    public int showInterval;
    public int showLimit;
    public int version = 2;

    // -----------------------------------
    // Json字段
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("a", showMode);
            json.put("b", showInterval);
            json.put("c", showLimit);
            json.put("d", version);
        } catch (Exception e) {

        }
        return json;
    }

    @Override
    public void fromJson(JSONObject json) {
        try {
            showMode = json.isNull("a") ? 0 : json.getInt("a");
            showInterval = json.isNull("b") ? 0 : json.getInt("b");
            showLimit = json.isNull("c") ? 0 : json.getInt("c");
            version = json.isNull("d") ? 0 : json.getInt("d");
        } catch (Exception e) {
        }
    }

    @Override
    public String getTag() {
        return "g";
    }

    @Override
    public Object toJsonValue() {
        return toJson();
    }

}
