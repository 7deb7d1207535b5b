/*
 * Runs one cycle of the timed interstitial loop on AdManager.loopHandler, using AdManager's static
 * fields as shared state. Each run either stops the loop, waits another interval, returns idle, or
 * loads a full-screen ad through the SDK with ScheduledInterstitialAdListener. That listener shows
 * the ad or reposts the task on failure. When the loop is not paused, run() does not repost after
 * starting a load; when paused, it reposts itself at the end.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cysania.android.ktslwnykq.util.LogX;
import com.tencent.mmkv.MMKV;

/**
 * 定时插屏广告循环任务：按间隔加载插屏广告，激励视频展示中或达到限制时跳过本次。
 */
public final class ScheduledInterstitialTask implements Runnable {
    @Override
    public final void run() {
        if (!AdManager.loopRunning) {
            AdManager.stopScheduledInterstitial();
            return;
        }
        if (AdManager.targetActivity == null || AdManager.targetActivity.isFinishing()) {
            AdManager.stopScheduledInterstitial();
            return;
        }
        // A disabled switch or a set ecpmswitch does not stop the loop; it keeps polling every
        // loopIntervalMs, so loading resumes once both conditions pass.
        if (!AdManager.logEnabled || MMKV.defaultMMKV().decodeBool("ecpmswitch")) {
            LogX.e("AdManager", "定时插屏广告循环：广告开关关闭或达到限制，继续等待下次循环");
            if (AdManager.loopHandler != null && AdManager.loopRunning)
                AdManager.loopHandler.postDelayed(this, AdManager.loopIntervalMs);
            return;
        }
        // Returns without reposting, so the loop stays idle until RewardAdInteractionListener
        // calls resumeScheduledInterstitial on close or skip.
        if (AdManager.rewardVideoPlaying) {
            LogX.e("AdManager", "定时插屏广告循环：激励视频正在展示，跳过本次插屏广告");
            return;
        }
        // Also returns without reposting, so reaching the location limit ends further cycles
        // unless the task is posted again elsewhere.
        if (!AdManager.canShowLocationInterstitial()) {
            LogX.e("AdManager", "定时插屏广告循环：目标城市插屏展示次数达到限制");
            return;
        }
        // scheduleBusy is honored only while an interstitial is still held and the activity is
        // alive; otherwise it is treated as stuck and cleared so a new load can start.
        if (!AdManager.loopPaused && AdManager.scheduleBusy) {
            if (AdManager.currentInterstitialAd != null && !AdManager.targetActivity.isFinishing()) {
                LogX.e("AdManager", "定时插屏广告循环：stackedads=false，定时广告正在展示，跳过本次，等待下次");
                if (AdManager.loopHandler != null && AdManager.loopRunning)
                    AdManager.loopHandler.postDelayed(this, AdManager.loopIntervalMs);
                return;
            }
            LogX.e("AdManager", "定时插屏广告循环：isScheduledAdCurrentlyShowing卡住，强制重置，scheduledInterstitialAd=" + AdManager.currentInterstitialAd);
            AdManager.scheduleBusy = false;
        }

        AdManager.uploadLog("AdSlot---定时插屏广告展示");
        if (AdManager.targetActivity != null && !AdManager.targetActivity.isFinishing()) {
            LogX.e("AdManager", "开始加载定时插屏广告");
            final TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(AdManager.targetActivity);
            adNative.loadFullScreenVideoAd(AdManager.buildAdRequest(), new ScheduledInterstitialAdListener());
        }

        if (AdManager.loopPaused && AdManager.loopHandler != null && AdManager.loopRunning)
            AdManager.loopHandler.postDelayed(this, AdManager.loopIntervalMs);
    }
}
