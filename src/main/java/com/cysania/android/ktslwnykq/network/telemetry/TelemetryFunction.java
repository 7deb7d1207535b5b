package com.cysania.android.ktslwnykq.network.telemetry;

import android.os.Handler;
import android.os.Looper;

import app.events.EventLogHelper;
import events.EventLogTask;
import tasks.MainThreadTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Ids 0 and 1 have their own branches. Every other id falls to the default branch, which posts to a
 * fresh main-looper Handler.
 */
public final class TelemetryFunction implements Function2 {
    public final int id;

    public TelemetryFunction(int id) {
        this.id = id;
    }

    // The id selects which two-argument callback this instance stands for.
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.id) {
            case 0:
                return TelemetryUploadManager.handleUploadCodes((Integer) p1, (Integer) p2);
            case 1:
                {
                    int code = (Integer) p1;
                    String message = (String) p2;
                    // The event is posted rather than logged inline. Unit is returned because
                    // callers expect a Kotlin Unit-returning lambda.
                    EventLogHelper.handler.post(new EventLogTask(message, code, 0));
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The boxed cast lets a null code through here. Case 1 unboxes it and would
                    // throw.
                    Integer code = (Integer) p1;
                    String message = (String) p2;
                    new Handler(Looper.getMainLooper()).post(new MainThreadTask(16, message, code));
                    // Returns null, not Unit as case 1 does.
                    return null;
                }
        }
    }
}
