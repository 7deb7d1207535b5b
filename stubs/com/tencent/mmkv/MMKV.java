package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Tencent MMKV (its AAR needs native libraries that do not load on the JVM): one
 * key-value store kept in SharedPreferences, with the members this app calls.
 */
public final class MMKV {
    private static MMKV defaultInstance;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static void initialize(Context context) {
        // Returns nothing here; MMKV.initialize returns its root directory.
        defaultInstance = new MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    public static MMKV defaultMMKV() {
        // Null before initialize() here; MMKV itself throws IllegalStateException in that case.
        return defaultInstance;
    }

    /** boolean value, false when absent */
    public boolean decodeBool(String key) {
        return prefs.getBoolean(key, false);
    }

    /** double value, 0 when absent */
    public double decodeDouble(String key) {
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToLongBits(0d)));
    }

    /** int value, 0 when absent */
    public int decodeInt(String key) {
        return prefs.getInt(key, 0);
    }

    /** string value, null when absent */
    public String decodeString(String key) {
        return prefs.getString(key, null);
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }
}
