package com.reyun.solar.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SolarEngine (Reyun) attribution SDK: init reports success, and attribution
 * reports an organic install (channel_name "自然量"), since no ad click is ever on record here.
 */
public final class SolarEngineManager {
    private static final SolarEngineManager INSTANCE = new SolarEngineManager();

    public static SolarEngineManager getInstance() {
        return INSTANCE;
    }

    /** Both callbacks come later on the main thread, as the SDK's do. */
    public void initialize(Context context, String appKey, SolarEngineConfig config, OnInitializationCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            // Always reports success (0), ignoring appKey and context; the SDK can report a
            // nonzero failure code.
            callback.onInitializationCompleted(0);
            OnAttributionListener listener = config.getOnAttributionListener();
            if (listener == null) return;
            try {
                JSONObject attribution = new JSONObject();
                attribution.put("channel_name", "自然量");
                listener.onAttributionSuccess(attribution);
            } catch (JSONException e) {
                listener.onAttributionFail(-1);
            }
        });
    }
}
