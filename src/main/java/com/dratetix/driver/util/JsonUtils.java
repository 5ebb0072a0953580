/*
 * Thin wrapper over fastjson's parseObject that adds no checks or handling of its own.
 */
package com.dratetix.driver.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON text to bean, with fastjson.
 */
public class JsonUtils {

    public static <T> T fromJsonToO(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
