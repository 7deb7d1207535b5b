/*
 * Reacts to a reward video's lifecycle on behalf of AdManager. When the ad shows, it pauses the
 * scheduled interstitial loop and logs the shown eCPM. When counting is on, it also adds that eCPM
 * to running totals in MMKV and sets the ecpmswitch flag once an average or count limit is
 * reached. A reward arrival records its validity in the rewarded array created by
 * RewardVideoAdListener. Closing or skipping resumes the loop, and closing also hands that flag to
 * the callback.
 */
package app.ads;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.cysania.android.ktslwnykq.model.RewardBundleModel;
import com.cysania.android.ktslwnykq.util.LogX;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;

/**
 * One instance serves one loaded ad. rewarded is a one-element array, so the value written in
 * onRewardArrived is still visible when onAdClose reads it.
 */
public final class RewardAdInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final TTRewardVideoAd ad;
    public final AdManager.RewardAdCallback callback;
    public final boolean[] rewarded;

    public RewardAdInteractionListener(TTRewardVideoAd ad, AdManager.RewardAdCallback callback, boolean[] rewarded) {
        this.ad = ad;
        this.callback = callback;
        this.rewarded = rewarded;
    }

    @Override
    public final void onAdShow() {
        // Marks a reward video as playing, so ScheduledInterstitialTask and
        // ScheduledInterstitialAdListener skip showing an interstitial while it is up.
        AdManager.rewardVideoPlaying = true;
        if (AdManager.loopHandler != null && AdManager.loopTask != null) {
            // Removing the pending loop task stops the next interstitial cycle; onAdClose and
            // onSkippedVideo restart it through resumeScheduledInterstitial.
            AdManager.loopHandler.removeCallbacks(AdManager.loopTask);
            LogX.e("AdManager", "暂停定时插屏广告循环（激励视频展示中）");
        }

        final MediationBaseManager mediationManager = ad.getMediationManager();
        if (mediationManager != null && mediationManager.getShowEcpm() != null) {
            final MediationAdEcpmInfo bestEcpm = mediationManager.getShowEcpm();
            final String ecpm = bestEcpm.getEcpm();
            final String sdkName = bestEcpm.getSdkName();
            final String slotId = bestEcpm.getSlotId();
            LogX.e("AdManager", "onSplashAdShow: " + ecpm + ' ' + sdkName + " " + slotId);
            double ipu = 0.0;

            // A non-numeric eCPM string is counted as 0.0, which still raises the show count and
            // pulls the average down.
            try { ipu = Double.parseDouble(ecpm); } catch (NumberFormatException e) { e.printStackTrace(); }

            // 累计展示 eCPM 与次数，达到平均值或次数阈值时写入 ecpmswitch
            int eipu = MMKV.defaultMMKV().decodeInt("eipu");
            // Counting runs only when reward eCPM counting is enabled or the count mode is 2;
            // otherwise the totals and the show report are skipped.
            if (AdSettings.countRewardEcpm || AdSettings.ecpmCountMode == 2) {
                final double erpu = MMKV.defaultMMKV().decodeDouble("erpu");
                // erpu holds the running eCPM sum and eipu the number of counted shows; both live
                // in the default MMKV store, so they persist across launches.
                MMKV.defaultMMKV().encode("erpu", erpu + ipu);
                MMKV.defaultMMKV().encode("eipu", ++eipu);
                // Each counted show is reported once, with the show count as it stands after the
                // increment.
                AdConfig.reportShow(1, sdkName, slotId, BigDecimal.valueOf(ipu), eipu);
                if (eipu >= AdSettings.minShowsForAverage) {
                    // This is the average over all counted shows. For example, a total of 120.0
                    // over 40 shows gives 3.0. An average below AdSettings.minAverageEcpm sets ecpmswitch.
                    final double erpu01 = MMKV.defaultMMKV().decodeDouble("erpu") / eipu;
                    if (erpu01 < AdSettings.minAverageEcpm) {
                        MMKV.defaultMMKV().encode("ecpmswitch", true);
                        AdManager.uploadLog("广告平均值限制达到");
                    }
                    LogX.e("AdManager", "平均ecpm: " + erpu01 + "-----总ecpm：" + MMKV.defaultMMKV().decodeDouble("erpu") + "--------总ipu：" + eipu);
                }

                // This check is independent of the average, so reaching maxEcpmShows sets
                // ecpmswitch even when the average is high; both limits can fire on the same show.
                if (eipu >= AdSettings.maxEcpmShows) {
                    MMKV.defaultMMKV().encode("ecpmswitch", true);
                    AdManager.uploadLog("广告次数限制达到");
                }
            }
        }

        // Captures the show count only while baselineIpuCount is 0 and pendingFlag is unset. If
        // the stored count is still 0 and baselineLockEnabled is false, the baseline stays 0 and
        // the next show tries again.
        if (AdManager.baselineIpuCount == 0 && !AdManager.pendingFlag) {
            AdManager.baselineIpuCount = MMKV.defaultMMKV().decodeInt("eipu");
            if (AdManager.baselineLockEnabled) AdManager.pendingFlag = true;
        }
    }

    @Override
    public final void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {}

    @Override
    public final void onSkippedVideo() {
        // Skipping clears the playing flag and restarts the loop just as closing does, but it does
        // not notify the callback.
        AdManager.rewardVideoPlaying = false;
        AdManager.resumeScheduledInterstitial();
    }

    @Override
    public final void onAdVideoBarClick() {
        LogX.e("AdManager", "激励视频广告点击");
        AdManager.uploadLog("激励视频广告点击");
        // Clicks are reported with an eCPM value of zero.
        AdConfig.reportClick(1, BigDecimal.valueOf(0L));
    }

    @Override
    public final void onVideoError() {}

    @Override
    public final void onAdClose() {
        AdManager.rewardVideoPlaying = false;
        AdManager.resumeScheduledInterstitial();
        // Passes the last validity seen in onRewardArrived; if that callback never fired, false
        // from RewardVideoAdListener is passed.
        if (callback != null) callback.onAdClosed(rewarded[0]);
    }

    @Override
    public final void onVideoComplete() {
        if (callback != null) callback.onVideoComplete();
    }

    @Override
    public final void onRewardArrived(boolean isRewardData, int extra, Bundle bundle) {
        final RewardBundleModel model = new RewardBundleModel(bundle);
        // A later arrival overwrites an earlier one, so only the latest validity counts.
        rewarded[0] = isRewardData;
        LogX.e("AdManager", "Callback --> rewardVideoAd has onRewardArrived \n奖励是否有效：" + isRewardData
                + "\n奖励类型：" + extra
                + "\n奖励名称：" + model.getRewardName()
                + "\n奖励数量：" + model.getRewardAmount()
                + "\n建议奖励百分比：" + model.getRewardPropose());
    }
}
