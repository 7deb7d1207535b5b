/*
 * Wraps an InterstitialAdInteractionListener by Kotlin delegation, built with a null last
 * argument, so every callback not overridden here goes straight to it. The two overrides bracket
 * it: the busy flag is raised before the wrapped show runs and dropped only after the wrapped
 * close has finished.
 */
package app.ads

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.cysania.android.ktslwnykq.util.LogX

/**
 * Interaction listener of an interstitial shown by the timed loop. It reports and counts the show
 * like a page interstitial (InterstitialAdInteractionListener: location count, eCPM accounting,
 * analytics) and marks the loop busy while the ad is up; on close it frees the loop and, unless
 * the loop reposts itself (loopPaused), schedules the next run one interval later.
 */
class ScheduledInterstitialInteractionListener(
    ad: TTFullScreenVideoAd,
    activity: Activity,
    startTime: Long,
    private val shown: InterstitialAdInteractionListener = InterstitialAdInteractionListener(ad, activity, startTime, null)
) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener by shown {

    override fun onAdShow() {
        // The flag is set before delegating, so it is already up while the wrapped show handling
        // runs.
        AdManager.scheduleBusy = true
        LogX.e("AdManager", "定时插屏广告开始展示，isScheduledAdCurrentlyShowing=true")
        shown.onAdShow()
    }

    override fun onAdClose() {
        shown.onAdClose()
        AdManager.scheduleBusy = false
        // The finished ad is dropped so the loop cannot reuse a closed ad.
        AdManager.currentInterstitialAd = null
        if (!AdManager.loopPaused) AdManager.resumeScheduledInterstitial()
    }
}
