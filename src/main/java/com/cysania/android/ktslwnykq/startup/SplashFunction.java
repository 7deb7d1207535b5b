/*
 * One-argument function that calls a static SplashInitActivity handler picked by id, passing the
 * stored activity and the argument, and returns that handler's result. Ids 0 to 4 each have a
 * handler, and any other id treats the argument as a failure message string.
 */
package com.cysania.android.ktslwnykq.startup;

import com.cysania.android.ktslwnykq.location.OaidResponseData;
import com.cysania.android.ktslwnykq.model.LogResponse;

import kotlin.jvm.functions.Function1;

public final class SplashFunction implements Function1 {
    public final int id;
    public final SplashInitActivity activity;

    public SplashFunction(SplashInitActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        // p1 is cast to whatever the chosen handler takes, for example a Throwable for ids 0, 2
        // and 3, so a value of the wrong type fails here with ClassCastException.
        switch (this.id) {
            case 0:
                return SplashInitActivity.onIpInfoError(this.activity, (Throwable) p1);
            case 1:
                return SplashInitActivity.onAdStatusSuccess(this.activity, (OaidResponseData) p1);
            case 2:
                return SplashInitActivity.onAdStatusError(this.activity, (Throwable) p1);
            case 3:
                return SplashInitActivity.onIpFullInfoError(this.activity, (Throwable) p1);
            case 4:
                return SplashInitActivity.onUploadSuccess(this.activity, (LogResponse) p1);
            default:
                return SplashInitActivity.onFailureMessage(this.activity, (String) p1);
        }
    }
}
