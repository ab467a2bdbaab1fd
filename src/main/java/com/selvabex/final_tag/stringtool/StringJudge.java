package com.selvabex.final_tag.stringtool;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Collection;

/**
 * Null-or-empty checks for strings, collections and arrays, and a success check on a server JSON
 * reply.
 */
public class StringJudge {
    public static boolean isEmpty(String s) {
        // A string of only spaces counts as empty.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /** 服务器返回 {"result":"true",...} */
    public static boolean isSuccess(Gson gson, String json) {
        try {
            JsonObject obj = gson.fromJson(json, JsonObject.class);
            // The result key must be present and its value must read "true", in any case. A
            // missing key, or a JSON null body, gives false.
            return obj != null && obj.has("result") && "true".equalsIgnoreCase(obj.get("result").getAsString());
        } catch (RuntimeException e) {
            return false;
        }
    }
}
