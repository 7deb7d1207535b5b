package adevent;

import android.util.SparseArray;

/** Stand-in for the GroMore adapter helper that puts two int values of an event message under their keys. */
public final class AdEventReporter {
    private AdEventReporter() {
    }

    public static void j(int firstValue, SparseArray<Object> data, int firstKey, int secondValue, int secondKey) {
        data.put(firstKey, firstValue);
        data.put(secondKey, secondValue);
    }
}
