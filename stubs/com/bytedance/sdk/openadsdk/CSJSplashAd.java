package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Stand-in for the CSJ (Pangle) SDK's splash ad. Its view is empty; when the app attaches it to
 * a window the ad shows (onSplashAdShow) and then closes as if its countdown ended
 * (onSplashAdClose with type 2) on the main thread. No UI is drawn.
 */
public class CSJSplashAd {
    private final FrameLayout splashView;
    private final MediationBaseManager mediationManager;
    private SplashAdListener listener;
    private boolean shown;

    CSJSplashAd(Context context, AdSlot slot) {
        this.mediationManager = new MediationBaseManager(slot.a);
        this.splashView = new FrameLayout(context);
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                show();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void show() {
        final SplashAdListener l = listener;
        if (shown || l == null) return;
        shown = true;
        l.onSplashAdShow(this);
        new Handler(Looper.getMainLooper()).post(() -> l.onSplashAdClose(this, 2));
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        /** type: 1 skipped, 2 countdown over, 3 clicked through */
        void onSplashAdClose(CSJSplashAd ad, int type);
    }
}
