/*
 * Static wrapper around one shared Gson instance for turning JSON strings into models and back.
 * The Type overload handles generic targets that a Class cannot express.
 */
package com.zenvito.partner.bases.utils.network;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON与模型互转
 */
public class ModelParser {

    private static final Gson gson = new Gson();

    public static <T> T toModel(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> T toModel(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
