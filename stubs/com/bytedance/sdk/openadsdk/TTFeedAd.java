package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

/**
 * Stand-in for the CSJ (Pangle) SDK's feed ad: a template (express) ad whose render() hands its
 * empty view to the render listener at the slot's express size. No UI is drawn.
 */
public class TTFeedAd {
    private final AdSlot slot;
    private final View adView;
    private final MediationNativeManager mediationManager;
    private final TTAdDislike dislike = new TTAdDislike();
    private MediationExpressRenderListener renderListener;

    TTFeedAd(Context context, AdSlot slot) {
        this.slot = slot;
        this.adView = new FrameLayout(context);
        this.mediationManager = new MediationNativeManager(slot.a, true);
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return dislike;
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.renderListener = listener;
    }

    public void render() {
        // Success is reported at once, with the slot's requested size. The real ad renders its
        // template and may call onRenderFail instead.
        if (renderListener != null) renderListener.onRenderSuccess(adView, slot.d, slot.e, true);
    }

    public View getAdView() {
        return adView;
    }
}
