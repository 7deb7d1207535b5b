package app.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.cysania.android.ktslwnykq.util.LogX;
import com.tencent.mmkv.MMKV;

/**
 * 定时插屏广告循环任务：按间隔加载插屏广告，激励视频展示中或达到限制时跳过本次。
 */
public final class ScheduledInterstitialTask implements Runnable {
    @Override
    public final void run() {
        // If loopRunning is cleared or the activity is gone or finishing, the loop ends here and
        // is not reposted.
        if (!AdController.loopRunning) {
            AdController.stopScheduledInterstitial();
            return;
        }
        if (AdController.targetActivity == null || AdController.targetActivity.isFinishing()) {
            AdController.stopScheduledInterstitial();
            return;
        }
        // While ads are off or ecpmswitch is set, the task keeps reposting itself, so it picks up
        // again once the condition clears.
        if (!AdController.logEnabled || MMKV.g().a("ecpmswitch")) {
            LogX.e("AdManager", "定时插屏广告循环：广告开关关闭或达到限制，继续等待下次循环");
            if (AdController.loopHandler != null && AdController.loopRunning)
                AdController.loopHandler.postDelayed(this, AdController.loopIntervalMs);
            return;
        }
        // There is no repost here. The reward listener's close and skip callbacks call
        // resumeScheduledInterstitial to restart the loop.
        if (AdController.rewardVideoPlaying) {
            LogX.e("AdManager", "定时插屏广告循环：激励视频正在展示，跳过本次插屏广告");
            return;
        }
        // There is no repost here either, so the loop stops once this limit is reached.
        if (!AdController.canShowLocationInterstitial()) {
            LogX.e("AdManager", "定时插屏广告循环：目标城市插屏展示次数达到限制");
            return;
        }
        // If scheduleBusy is set and an ad is still held, the task waits for the next run. If it
        // is busy with no ad held, the flag is treated as stuck and cleared.
        if (!AdController.loopPaused && AdController.scheduleBusy) {
            if (AdController.currentInterstitialAd != null && !AdController.targetActivity.isFinishing()) {
                LogX.e("AdManager", "定时插屏广告循环：stackedads=false，定时广告正在展示，跳过本次，等待下次");
                if (AdController.loopHandler != null && AdController.loopRunning)
                    AdController.loopHandler.postDelayed(this, AdController.loopIntervalMs);
                return;
            }
            LogX.e("AdManager", "定时插屏广告循环：isScheduledAdCurrentlyShowing卡住，强制重置，scheduledInterstitialAd=" + AdController.currentInterstitialAd);
            AdController.scheduleBusy = false;
        }

        AdController.uploadLog("AdSlot---定时插屏广告展示");
        if (AdController.targetActivity != null && !AdController.targetActivity.isFinishing()) {
            LogX.e("AdManager", "开始加载定时插屏广告");
            final TTAdNative adNative = com.bytedance.sdk.openadsdk.e.a.ix().createAdNative(AdController.targetActivity);
            adNative.loadFullScreenVideoAd(AdController.buildAdRequest(), new ScheduledInterstitialAdListener());
        }

        // In paused mode the task reposts itself right after starting a load. Otherwise a failed
        // load is rescheduled by ScheduledInterstitialAdListener.onError.
        if (AdController.loopPaused && AdController.loopHandler != null && AdController.loopRunning)
            AdController.loopHandler.postDelayed(this, AdController.loopIntervalMs);
    }
}
