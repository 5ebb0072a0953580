/*
 * One Gson instance serves all calls; Gson may be shared across threads, and it maps fields by
 * name.
 */
package com.dratetix.dirver.utils;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T fromJsonToO(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
