/*
 * Handles the render callbacks of a mediation template feed ad. On success it swaps the
 * container's children for the ad's own view, reading both from the shared FeedAdListener. A
 * failure is only logged with its code and message, and click and show are ignored.
 */
package app.ads;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.cysania.android.ktslwnykq.util.LogX;

/** Render listener of a template feed ad: the rendered ad view replaces the container's content. */
public final class FeedExpressRenderListener implements MediationExpressRenderListener {
    public final FeedAdListener listener;

    public FeedExpressRenderListener(FeedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
        final FrameLayout container = listener.container;
        // The view comes from the feed ad itself, not from the view argument of this callback.
        final View adView = listener.feedAd.getAdView();
        // Nothing is touched when the container or the ad view is missing or the activity is
        // finishing, so a closing screen is left alone.
        if (container == null || adView == null || listener.activity.isFinishing()) return;
        container.removeAllViews();
        container.addView(adView);
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        LogX.e("AdManager", "信息流广告渲染失败: " + code + " " + message);
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdShow() {
    }
}
