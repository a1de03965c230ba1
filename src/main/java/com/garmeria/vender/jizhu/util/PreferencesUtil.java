/*
 * Stores and reads strings, ints and booleans in one private SharedPreferences file through the
 * application context. Each put uses apply, which updates the in-memory values at once and writes
 * to disk in the background, so a get right after it sees the new value.
 */
package com.garmeria.vender.jizhu.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garmeria.vender.jizhu.global.BaseApplication;

/**
 * SharedPreferences读写
 */
public class PreferencesUtil {

    /**
     * Renaming this starts a new empty file, and values already saved under the old name are no
     * longer read.
     */
    private static final String PREFERENCES_NAME = "jizhu_preferences";

    private static SharedPreferences getPreferences() {
        return BaseApplication.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }
}
