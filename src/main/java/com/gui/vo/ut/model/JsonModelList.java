/*
 * Wraps a list of JsonParsable items of one class. The list is built either from a JSONArray
 * through fromJsonArray, using the class given to the constructor, or from an existing List.
 * toJsonValue turns the items back into a JSONArray of each item's own JSON value. parseJson
 * always returns null, so a list is read only through fromJsonArray.
 */
package com.gui.vo.ut.model;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.gui.vo.ut.json.JsonParsable;

public class JsonModelList implements JsonParsable {

    private List items;
    private Class itemClass;

    public JsonModelList(Class type) {
        itemClass = type;
    }

    public JsonModelList(List list) {
        items = list;
    }

    @Override
    public Object parseJson(JSONObject o) {
        return null;
    }

    /**
     * Needs the Class constructor and a public no-argument constructor on that class, and parses
     * each array element into a fresh instance. On failure, the list keeps the items parsed before
     * the bad element.
     */
    public void fromJsonArray(JSONArray array) {
        try {
            int len = array.length();
            items = new ArrayList();
            for (int i = 0; i < len; i++) {
                JSONObject o = array.getJSONObject(i);
                JsonParsable parsable = (JsonParsable) itemClass.newInstance();
                parsable.parseJson(o);
                items.add(parsable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JsonParsable[] toArray() {
        JsonParsable[] result = null;
        if (items != null && items.size() > 0) {
            int len = items.size();
            // The array's runtime type is itemClass or, for a list-built instance, the class of
            // the first item, so storing an item of any other class throws ArrayStoreException. An
            // empty or unset list returns null, not an empty array.
            result = (JsonParsable[]) Array.newInstance(itemClass != null ? itemClass : items.get(0).getClass(), len);

            for (int i = 0; i < len; i++) {
                result[i] = (JsonParsable) items.get(i);
            }
        }
        return result;
    }

    @Override
    public String getTypeName() {
        // Takes the name from the first item, or else from a throwaway instance of itemClass, and
        // returns "error" when neither is available.
        if (items != null && items.size() > 0) {
            return ((JsonParsable) items.get(0)).getTypeName();
        } else {
            if (itemClass != null) {
                try {
                    return ((JsonParsable) itemClass.newInstance()).getTypeName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return "error";
    }

    @Override
    public Object toJsonValue() {
        JSONArray array = null;

        try {
            array = new JSONArray();
            // A list that was never set throws here, and the method then returns null.
            int size = items.size();
            for (int i = 0; i < size; ++i) {
                array.put(i, ((JsonParsable) items.get(i)).toJsonValue());
            }
        } catch (Exception e) {
            array = null;
        }

        return array;
    }
}
