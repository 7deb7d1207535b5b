/*
 * A Runnable whose behaviour is picked by mode; only mode 6 does anything, and any other mode
 * makes run a no-op.
 */
package task

import app.ads.AdManager
import app.ads.InterstitialAdLoadListener

/**
 * A deferred step chosen by mode. Mode 6 runs when the second interstitial of
 * AdManager.loadInterstitialDual closes: it shows the ad that the first request has cached.
 */
class Callback(private val mode: Int, private val target: Any) : Runnable {
    override fun run() {
        when (mode) {
            6 -> {
                // Mode 6 requires the target to be an InterstitialAdLoadListener; any other object
                // makes this cast throw.
                val listener = target as InterstitialAdLoadListener
                if (listener.interstitial_recovery_flag[0]) {
                    AdManager.showInterstitialAd(listener.activity, listener.mFullScreenVideoAd[0], null)
                }
            }
        }
    }
}
