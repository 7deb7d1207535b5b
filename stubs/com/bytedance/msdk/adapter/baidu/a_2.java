package com.bytedance.msdk.adapter.baidu;

import android.util.SparseArray;

/** Stand-in for the GroMore adapter helper that fills an event message: the event code under codeKey, the result class under typeKey. */
public final class a_2 {
    private a_2() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void r(int code, SparseArray data, int codeKey, int typeKey, Class<?> type) {
        data.put(codeKey, code);
        data.put(typeKey, type);
    }
}
