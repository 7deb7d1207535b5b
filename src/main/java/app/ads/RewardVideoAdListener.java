/*
 * Loads a reward video and shows it right away. On load, a fresh one-element rewarded flag and a
 * RewardAdInteractionListener are attached to the ad, then showRewardVideoAd is called on the
 * stored activity. Load errors are only logged and both cached callbacks do nothing, so the
 * callback hears nothing about a failed load.
 */
package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cysania.android.ktslwnykq.util.LogX;

/**
 * <p>激励视频广告加载监听器。加载成功后设置交互监听器并自动展示广告。</p>
 */
public final class RewardVideoAdListener implements TTAdNative.RewardVideoAdListener {

    public final Activity activity;
    public final AdManager.RewardAdCallback callback;

    public RewardVideoAdListener(Activity activity, AdManager.RewardAdCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onError(int code, String message) {
        LogX.e("AdManager", "激励视频+onError: " + code + " " + message);
    }

    @Override
    public final void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // A new array per loaded ad keeps the reward result of one video from leaking into the
        // next.
        final boolean[] rewarded = new boolean[]{false};
        ad.setRewardAdInteractionListener(new RewardAdInteractionListener(ad, callback, rewarded));
        ad.showRewardVideoAd(activity);
    }

    @Override
    public final void onRewardVideoCached() {}

    @Override
    public final void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {}
}
