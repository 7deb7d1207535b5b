package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Stand-in for Umeng analytics: each event is written to the log (tag "MobclickAgent") instead of being sent. */
public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onEventObject(Context context, String eventId, Map<String, ?> properties) {
        Log.i("MobclickAgent", eventId + " " + properties);
    }
}
