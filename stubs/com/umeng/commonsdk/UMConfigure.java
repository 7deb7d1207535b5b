package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.commonsdk.listener.OnGetOaidListener;

/** Stand-in for Umeng's UMConfigure: the OAID is the device's ANDROID_ID (empty when there is none). */
public final class UMConfigure {
    private UMConfigure() {
    }

    /** Answers later on the main thread, as the SDK answers asynchronously. */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String oaid = id == null ? "" : id;
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetOaid(oaid));
    }
}
