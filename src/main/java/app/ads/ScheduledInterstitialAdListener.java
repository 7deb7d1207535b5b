/*
 * Handles loads started by ScheduledInterstitialTask. A loaded or cached ad goes to
 * AdManager.showScheduledInterstitialAd unless a reward video is playing. A failed load reposts
 * the loop task after loopIntervalMs, but only when the loop is running, not paused, and the
 * handler and task exist.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cysania.android.ktslwnykq.util.LogX;

public final class ScheduledInterstitialAdListener implements TTAdNative.FullScreenVideoAdListener {
    @Override public final void onError(int code, String msg) {
        LogX.e("AdManager", "定时插屏广告加载失败: " + code + " " + msg);
        // When the loop is paused, run() has already reposted itself, so only the unpaused case is
        // rescheduled here.
        if (!AdManager.loopPaused && AdManager.loopRunning && AdManager.loopHandler != null && AdManager.loopTask != null) {
            LogX.e("AdManager", "stackedads=false，广告加载失败，安排下一次定时广告展示，间隔: " + AdManager.loopIntervalMs + "ms");
            AdManager.loopHandler.postDelayed(AdManager.loopTask, AdManager.loopIntervalMs);
        }
    }

    @Override public final void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        LogX.e("AdManager", "定时插屏广告加载成功");
        // A skipped ad is dropped and nothing is reposted here; the loop restarts through
        // resumeScheduledInterstitial when the reward video closes or is skipped.
        if (AdManager.rewardVideoPlaying) {
            LogX.e("AdManager", "激励视频正在展示，跳过本次定时插屏广告展示");
        } else {
            AdManager.showScheduledInterstitialAd(ad);
        }
    }

    @Override public final void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        LogX.e("AdManager", "定时插屏广告缓存成功");
        if (AdManager.rewardVideoPlaying) {
            LogX.e("AdManager", "激励视频正在展示，跳过本次定时插屏广告展示");
        } else {
            AdManager.showScheduledInterstitialAd(ad);
        }
    }

    @Override public final void onFullScreenVideoCached() {}
}
