/*
 * Two-argument Kotlin function whose id picks the target: id 0 hands the callback, code and
 * message to TelemetryUploadManager.handleUploadResult, and any other id passes them to
 * SplashInitActivity.processNotificationPermission.
 */
package com.cysania.android.ktslwnykq.network.telemetry;

import com.cysania.android.ktslwnykq.startup.SplashInitActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TelemetryArgsFunction implements Function2 {
    public final int id;
    public final Object callback;

    public TelemetryArgsFunction(int id, Object callback) {
        this.id = id;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // callback must be a Function1 for id 0 and a SplashInitActivity otherwise, and p1 and p2
        // must be Integer and String; only the casts check this, when invoke runs.
        switch (this.id) {
            case 0:
                return TelemetryUploadManager.handleUploadResult((Function1) this.callback, (Integer) p1, (String) p2);
            default:
                return SplashInitActivity.processNotificationPermission((SplashInitActivity) this.callback, (Integer) p1, (String) p2);
        }
    }
}
