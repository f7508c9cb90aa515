package com.rendara.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;

/**
 * Lenient Gson accessors. A missing key, a wrong type, a null object or a parse error gives the
 * default instead of an exception.
 */
public class JsonHelper {
    /**
     * 解析json字符串为数组
     *
     * @param jsonStr String
     * @return JsonArray
     */
    public static JsonArray getAsArray(String jsonStr) {
        try {
            // Malformed or non-array input, including null, returns null instead of throwing.
            return JsonParser.parseString(jsonStr).getAsJsonArray();
        } catch (Exception e) {
            // 出现异常直接返回默认值
            return null;
        }
    }

    /**
     * 解析json数据源为数组
     *
     * @param jsonStr String
     * @return JsonArray
     */
    public static JsonArray getAsArray(InputStreamReader jsonStr) {
        try {
            return JsonParser.parseReader(jsonStr).getAsJsonArray();
        } catch (Exception e) {
            // 出现异常直接返回默认值
            return null;
        }
    }

    /**
     * 获取JsonObject中的数组
     *
     * @param jsonObject JsonObject
     * @param key        String
     * @return JsonArray
     */
    public static JsonArray getAsArray(JsonObject jsonObject, String key) {
        try {
            // A missing key makes get return null. The resulting NullPointerException is caught,
            // so the method returns null.
            return jsonObject.get(key).getAsJsonArray();
        } catch (Exception e) {
            // 出现异常直接返回默认值
            return null;
        }
    }

    /**
     * 获取JsonObject中的boolean值
     *
     * @param jsonObject JsonObject
     * @param key        String
     * @return boolean
     */
    public static boolean getAsBoolean(JsonObject jsonObject, String key) {
        return getAsBoolean(jsonObject, key, false);
    }

    /**
     * 获取JsonObject中的boolean值
     *
     * @param jsonObject JsonObject
     * @param key        String
     * @param defaule    boolean
     * @return boolean
     */
    public static boolean getAsBoolean(JsonObject jsonObject, String key, boolean defaule) {
        try {
            // A missing key, null input or a value that cannot be read as a boolean returns
            // defaule.
            return jsonObject.get(key).getAsBoolean();
        } catch (Exception e) {
            // 出现异常直接返回默认值
            return defaule;
        }
    }

    /**
     * 获取JsonObject中的int值
     *
     * @param jsonObject JsonObject
     * @param key        String
     * @return int
     */
    public static int getAsInt(JsonObject jsonObject, String key) {
        return getAsInt(jsonObject, key, 0);
    }

    /**
     * 获取JsonObject中的int值
     *
     * @param jsonObject JsonObject
     * @param key        String
     * @param defaule    int
     * @return int
     */
    public static int getAsInt(JsonObject jsonObject, String key, int defaule) {
        try {
            // A value that cannot be read as a number, or a missing key, gives defaule.
            return jsonObject.get(key).getAsInt();
        } catch (Exception e) {
            // 出现异常直接返回默认值
            return defaule;
        }
    }

    /**
     * 获取JsonObject中的long值
     *
     * @param jsonObject JsonObject
     * @param key        String
     * @return long
     */
    public static long getAsLong(JsonObject jsonObject, String key) {
        return getAsLong(jsonObject, key, 0);
    }

    /**
     * 获取JsonObject中的long值
     *
     * @param jsonObject JsonObject
     * @param key        String
     * @param defaule    long
     * @return long
     */
    public static long getAsLong(JsonObject jsonObject, String key, long defaule) {
        try {
            return jsonObject.get(key).getAsLong();
        } catch (Exception e) {
            // 出现异常直接返回默认值
            return defaule;
        }
    }

    /**
     * 获取JsonObject中的string值
     *
     * @param jsonObject JsonObject
     * @param key        String
     * @return String
     */
    public static String getAsString(JsonObject jsonObject, String key) {
        return getAsString(jsonObject, key, "");
    }

    /**
     * 获取JsonObject中的string值
     *
     * @param jsonObject JsonObject
     * @param key        String
     * @param defaule    String
     * @return String
     */
    public static String getAsString(JsonObject jsonObject, String key, String defaule) {
        try {
            // A JSON null value or a missing key gives defaule. Numbers and booleans come back in
            // their string form.
            return jsonObject.get(key).getAsString();
        } catch (Exception e) {
            // 出现异常直接返回默认值
            return defaule;
        }
    }

    /**
     * 获取JsonObject中的object
     *
     * @param jsonObject JsonObject
     * @param key        String
     * @return JsonObject
     */
    public static JsonObject getAsObject(JsonObject jsonObject, String key) {
        try {
            // A missing key or a value that is not an object returns null, so callers must check
            // for null.
            return jsonObject.get(key).getAsJsonObject();
        } catch (Exception e) {
            // 出现异常直接返回默认值
            return null;
        }
    }

    /**
     * 解析json字符串为对象
     *
     * @param jsonStr String
     * @return JsonObject
     */
    public static JsonObject getAsObject(String jsonStr) {
        try {
            return JsonParser.parseString(jsonStr).getAsJsonObject();
        } catch (Exception e) {
            // 出现异常直接返回默认值
            return null;
        }
    }

    /**
     * 解析json数据源为对象
     *
     * @param jsonStr String
     * @return JsonObject
     */
    public static JsonObject getAsObject(InputStreamReader jsonStr) {
        try {
            return JsonParser.parseReader(jsonStr).getAsJsonObject();
        } catch (Exception e) {
            // 出现异常直接返回默认值
            return null;
        }
    }
}
