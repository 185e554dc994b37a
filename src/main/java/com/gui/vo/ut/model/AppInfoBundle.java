/*
 * Pairs an AppInfo summary with an AppDetail and nests each in one JSONObject under its own
 * getTypeName key, "c" for the summary and "g" for the detail. parseJson replaces both parts with
 * fresh objects and fills each one only if its key is present. A missing part therefore comes back
 * with default field values rather than null. toJsonObject writes only the parts that are not
 * null.
 */
package com.gui.vo.ut.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.gui.vo.ut.json.JsonParsable;

public class AppInfoBundle implements JsonParsable, Serializable {
    public AppInfo summary;
    public AppDetail detail;

    @Override
    public Object parseJson(JSONObject o) {
        try {
            summary = new AppInfo();
            String name = summary.getTypeName();
            if (!o.isNull(name)) {
                summary.parseJson(o.getJSONObject(name));
            }

            detail = new AppDetail();
            name = detail.getTypeName();
            if (!o.isNull(name)) {
                detail.parseJson(o.getJSONObject(name));
            }
        } catch (Exception e) {
        }

        return this;
    }

    public JSONObject toJsonObject() {
        JSONObject object = null;
        try {
            object = new JSONObject();
            if (summary != null) {
                object.put(summary.getTypeName(), summary.toJsonObject());
            }

            if (detail != null) {
                object.put(detail.getTypeName(), detail.toJsonObject());
            }
        } catch (Exception e) {
            // Any failure while building yields null instead of a partial object.
            object = null;
        }

        return object;
    }

    @Override
    public String getTypeName() {
        // Returns the class's simple name, unlike the one-letter names its parts use.
        return getClass().getSimpleName();
    }

    @Override
    public Object toJsonValue() {
        return toJsonObject();
    }
}
