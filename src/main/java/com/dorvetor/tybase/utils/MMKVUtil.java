/*
 * Stores and reads primitive and String values under string keys in MMKV's default instance,
 * fetching that instance afresh on each call.
 */
package com.dorvetor.tybase.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * Thin wrapper over the default MMKV instance; its methods are static, and INSTANCE serves callers that reach them through it. init must run before any put or get, because MMKV
 * needs initialize before defaultMMKV.
 */
public final class MMKVUtil {
    public static final MMKVUtil INSTANCE = new MMKVUtil();

    private MMKVUtil() {
    }

    /**
     * Returns the root directory MMKV chose for its files, as reported by MMKV.initialize.
     */
    public static String init(Context context) {
        String rootDir = MMKV.initialize(context);
        return rootDir;

    }
    /**
     * Each put returns MMKV's success flag for the write.
     */
    public static boolean putInt(String key, int value) {
        return MMKV.defaultMMKV().encode(key, value);
    }
    public static boolean putLong(String key, long value) {
        return MMKV.defaultMMKV().encode(key, value);
    }
    public static boolean putFloat(String key, float value) {
        return MMKV.defaultMMKV().encode(key, value);
    }
    public static boolean putDouble(String key, double value) {
        return MMKV.defaultMMKV().encode(key, value);
    }
    public static boolean putBoolean(String key, boolean value) {
        return MMKV.defaultMMKV().encode(key, value);
    }
    public static boolean putString(String key, String value) {
        return MMKV.defaultMMKV().encode(key, value);
    }
    /**
     * Dispatches on the exact runtime type of value. Short, Byte, Character, null and any other
     * object write nothing and return false, so put("k", (short) 1) returns false.
     */
    public static boolean put(String key, Object value) {
        if (value instanceof Integer) {
            return putInt(key, ((Number)value).intValue());
        }
        if (value instanceof Long) {
            return putLong(key, ((Number)value).longValue());


        }
        if (value instanceof Float) {
            return putFloat(key, ((Number)value).floatValue());

        }
        if (value instanceof Double) {
            return putDouble(key, ((Number)value).doubleValue());
        }
        if (value instanceof String) {
            return putString(key, (String)value);

        }
        if (value instanceof Boolean) {
            return putBoolean(key, (Boolean)value);
        }
        return false;

    }
    /**
     * Each getter returns defaultValue when the key has no stored value; whether the key was
     * written with the same type is not checked here.
     */
    public static int getInt(String key, int defaultValue) {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue);

    }
    public static long getLong(String key, long defaultValue) {
        return MMKV.defaultMMKV().decodeLong(key, defaultValue);

    }
    public static float getFloat(String key, float defaultValue) {
        return MMKV.defaultMMKV().decodeFloat(key, defaultValue);

    }
    public static double getDouble(String key, double defaultValue) {
        return MMKV.defaultMMKV().decodeDouble(key, defaultValue);

    }
    public static boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);

    }
    public static String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);

    }
    /**
     * True if the key holds a value of any type.
     */
    public static boolean contains(String key) {
        return MMKV.defaultMMKV().contains(key);
    }

}
