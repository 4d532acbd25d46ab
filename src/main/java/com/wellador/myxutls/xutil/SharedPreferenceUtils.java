/*
 * Stores and reads single values in the private "share_data" preferences file, choosing the typed
 * setter or getter from the runtime type of the value or of the default. put and get must agree on
 * the type. A key written with put(…, 5) has to be read with an Integer default, because the typed
 * getters throw ClassCastException on a mismatch.
 */
package com.wellador.myxutls.xutil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取；值的类型由默认值 / 传入值决定（String、Integer、Boolean、Float、Long）
 */
public class SharedPreferenceUtils {

    public static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
