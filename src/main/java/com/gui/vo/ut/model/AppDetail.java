package com.gui.vo.ut.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.gui.vo.ut.json.JsonParsable;

public class AppDetail implements JsonParsable, Serializable {
    public int id;
    public int versionCode;
    public int rating;
    public int downloads;
    public int price;
    public int status;
    public int category;
    public String description;
    public int screenshots;
    public int minSdk;
    public int targetSdk;

    @Override
    public Object parseJson(JSONObject o) {
        if (o == null) {
            return null;
        }
        try {
            id = o.isNull("") ? -1 : o.getInt("");
            versionCode = o.isNull("") ? -1 : o.getInt("");
            rating = o.isNull("") ? -1 : o.getInt("");
            downloads = o.isNull("") ? -1 : o.getInt("");
            price = o.isNull("") ? -1 : o.getInt("");
            status = o.isNull("") ? -1 : o.getInt("");
            category = o.isNull("") ? -1 : o.getInt("");
            description = o.isNull("") ? null : o.getString("");
            screenshots = o.isNull("") ? -1 : o.getInt("");
            minSdk = o.isNull("") ? -1 : o.getInt("");
            targetSdk = o.isNull("") ? -1 : o.getInt("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("", id);
            object.put("", versionCode);
            object.put("", rating);
            object.put("", downloads);
            object.put("", price);
            object.put("", status);
            object.put("", category);
            object.put("", description);
            object.put("", screenshots);
            object.put("", minSdk);
            object.put("", targetSdk);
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

    @Override
    public String toString() {
        return "";
    }

}
