/*
 * Wraps a list of JsonBody items so it can be written as one JSONArray under one tag. Build it
 * around an existing list to write with toJsonValue, or around an item class to read with
 * fromJsonArray. fromJsonArray creates one instance per element through the class's no-arg
 * constructor. fromJson does nothing.
 */
package com.gui.vo.bh.body;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BodyList implements JsonBody {

	private List items;
	private Class itemClass;

	public BodyList(List list) {
		this.items = list;
	}

	public BodyList(Class itemClass) {
		this.itemClass = itemClass;
	}

	public List getItems() {
		if (null == items) {
			items = new ArrayList();
		}
		return items;
	}

	@Override
	public Object toJsonValue() {
		JSONArray json = null;
		try {
			json = new JSONArray();
			// Every item must be a JsonBody. A null list or a failing item makes the whole result
			// null.
			for (int i = 0, size = items.size(); i < size; i++) {
				json.put(i, ((JsonBody) items.get(i)).toJsonValue());
			}
		} catch (Exception e) {
			json = null;
		}
		return json;
	}

	public void fromJsonArray(JSONArray array) {
		try {
			int length = array.length();
			items = new ArrayList();
			for (int i = 0; i < length; i++) {
				JSONObject json = array.getJSONObject(i);
				JsonBody body = (JsonBody) itemClass.newInstance();
				body.fromJson(json);
				items.add(body);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void fromJson(JSONObject json) {

	}

	@Override
	public String getTag() {
		// The first item's tag wins. With no items, a throwaway instance of itemClass supplies the
		// tag, and "error" is the last fallback.
		if (null != items && items.size() > 0) {
			return ((JsonBody) items.get(0)).getTag();
		} else if (null != itemClass) {
			try {
				return ((JsonBody) itemClass.newInstance()).getTag();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "error";
	}
}
