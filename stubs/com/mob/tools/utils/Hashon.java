package com.mob.tools.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/** Small replacement for MobTools' JSON helper, which can't be had here: JSON into nested HashMaps. */
public class Hashon {
    @SuppressWarnings("unchecked")
    public <T> HashMap<String, T> fromJson(String json) {
        try {
            return (HashMap<String, T>) convert(new JSONObject(json));
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    private static Object convert(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, convert(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(convert(array.get(i)));
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
