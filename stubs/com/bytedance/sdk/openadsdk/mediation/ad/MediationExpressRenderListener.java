package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

/** Stand-in for GroMore's render listener of a template (express) feed ad. */
public interface MediationExpressRenderListener {
    void onRenderSuccess(View view, float width, float height, boolean isExpress);

    void onRenderFail(View view, String message, int code);

    void onAdClick();

    void onAdShow();
}
