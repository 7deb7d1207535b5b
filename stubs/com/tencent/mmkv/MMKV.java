package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Tencent MMKV (its AAR needs native libraries that do not load on the JVM): one
 * key-value store kept in SharedPreferences, with the members this app calls under the names it
 * calls them (the short ones are the store's minified names).
 */
public final class MMKV {
    private static MMKV defaultInstance;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static void initialize(Context context) {
        defaultInstance = new MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    public static MMKV defaultMMKV() {
        return defaultInstance;
    }

    public static MMKV g() {
        return defaultMMKV();
    }

    /** boolean value, false when absent */
    public boolean a(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean b(String key) {
        return a(key);
    }

    /** double value, 0 when absent */
    public double c(String key) {
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToLongBits(0d)));
    }

    /** int value, 0 when absent */
    public int e(String key) {
        return prefs.getInt(key, 0);
    }

    /** string value, null when absent */
    public String f(String key) {
        return prefs.getString(key, null);
    }

    public String decodeString(String key) {
        return f(key);
    }

    public String getString(String key) {
        return f(key);
    }

    public boolean h(int value, String key) {
        return prefs.edit().putInt(key, value).commit();
    }

    /** sets the boolean key to true */
    public boolean j(String key) {
        return prefs.edit().putBoolean(key, true).commit();
    }

    public boolean k(String key, double value) {
        return prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public boolean l(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }
}
