package com.privavio.unity.wifi.jjdrone.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in the app's SharedPreferences. BaseActivity sets the context before any screen
 * reads a value.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "settings";
    public static Context context;

    /** Stores value under key by its type: Boolean or Integer. */
    public static void putData(String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putInt(key, (Integer) value);
        }
        editor.apply();
    }

    /** Returns the flag stored under key, or defaultValue. */
    public static Object getData(String key, Object defaultValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, (Boolean) defaultValue);
    }
}
