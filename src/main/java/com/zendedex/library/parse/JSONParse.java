package com.zendedex.library.parse;

import com.alibaba.fastjson.JSON;

public class JSONParse {

    /** The bean parsed from json, or null when json is empty or malformed. */
    public static <T> T jsonToBean(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String objectToJson(Object object) {
        return JSON.toJSONString(object);
    }
}
