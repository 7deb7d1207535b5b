/*
 * Receives the result of a feed ad load. It takes the first ad from the list and wires the ad's
 * dislike dialog to an AdDislikeListener that clears the container. For express ads it registers a
 * FeedExpressRenderListener holding this listener, then calls render(). The loaded ad stays in the
 * public feedAd field, alongside the activity and container.
 */
package app.ads;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.cysania.android.ktslwnykq.util.LogX;

import java.util.List;

/**
 * Feed 信息流广告加载监听器。
 * <p>检测到模板渲染模式时，注册 FeedExpressRenderListener 并调用 render()。</p>
 */
public final class FeedAdListener implements TTAdNative.FeedAdListener {

    public final FragmentActivity activity;
    public final FrameLayout container;
    public TTFeedAd feedAd;

    public FeedAdListener(FragmentActivity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void onFeedAdLoad(List ads) {
        // Only the first ad is used, and get(0) is called with no size check, so an empty list
        // throws IndexOutOfBoundsException here.
        feedAd = (TTFeedAd) ads.get(0);
        if (feedAd.getDislikeDialog(activity) != null) {
            feedAd.getDislikeDialog(activity).setDislikeInteractionCallback(new AdDislikeListener(container));
        }

        final MediationNativeManager mediationManager = feedAd.getMediationManager();
        // Non-express ads are stored in feedAd but are neither rendered nor added to the container
        // by this method.
        if (mediationManager != null && mediationManager.isExpress()) {
            feedAd.setExpressRenderListener(new FeedExpressRenderListener(this));
            feedAd.render();
        }
    }

    @Override
    public final void onError(int code, String message) {
        LogX.e("AdManager", "onError: " + code + " " + message);
    }
}
