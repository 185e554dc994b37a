/*
 * Holds one app's detail record and converts it to and from a JSONObject whose keys are the
 * letters "a" through "k", one per field in declaration order. parseJson fills the fields from
 * such an object, and toJsonObject writes them back under the same keys, so the two methods must
 * be changed together when a field is added. getTypeName gives the key under which AppInfoBundle
 * nests this record, and toJsonValue returns the object that toJsonObject builds.
 */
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
            id = o.isNull("a") ? -1 : o.getInt("a");
            versionCode = o.isNull("b") ? -1 : o.getInt("b");
            rating = o.isNull("c") ? -1 : o.getInt("c");
            downloads = o.isNull("d") ? -1 : o.getInt("d");
            price = o.isNull("e") ? -1 : o.getInt("e");
            status = o.isNull("f") ? -1 : o.getInt("f");
            category = o.isNull("g") ? -1 : o.getInt("g");
            description = o.isNull("h") ? null : o.getString("h");
            screenshots = o.isNull("i") ? -1 : o.getInt("i");
            minSdk = o.isNull("j") ? -1 : o.getInt("j");
            targetSdk = o.isNull("k") ? -1 : o.getInt("k");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("a", id);
            object.put("b", versionCode);
            object.put("c", rating);
            object.put("d", downloads);
            object.put("e", price);
            object.put("f", status);
            object.put("g", category);
            // A null description leaves key "h" out of the object, which parseJson then reads back
            // as null.
            object.put("h", description);
            object.put("i", screenshots);
            object.put("j", minSdk);
            object.put("k", targetSdk);
        } catch (Exception e) {
        }
        return object;
    }

    @Override
    public String getTypeName() {
        // AppInfoBundle uses this string as the key of the nested detail object.
        return "g";
    }

    @Override
    public Object toJsonValue() {
        return toJsonObject();
    }

    @Override
    public String toString() {
        return "";
    }

}
