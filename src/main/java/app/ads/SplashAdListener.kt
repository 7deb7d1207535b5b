/*
 * A load success only records the event; the splash is shown from onSplashRenderSuccess. Load and
 * render failures share fail, which records the failure and leaves for the main screen, so a
 * splash that loads but cannot render still moves the user on.
 */
package app.ads

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.umeng.analytics.MobclickAgent
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Load listener of the splash ad (AdManager.loadSplashAd). A rendered splash is handed to
 * SplashAdCallback and its view put into the container, where it shows; each shown splash counts
 * in requestCounter, which SplashAdCallback reads to open the second splash only once, and the
 * first one triggers the one-time conversion report. A failed splash goes on to the main screen.
 */
class SplashAdListener(
    private val activity: AppCompatActivity,
    private val container: FrameLayout
) : TTAdNative.CSJSplashAdListener {

    override fun onSplashLoadSuccess(ad: CSJSplashAd) {
        AdManager.uploadLog("AdSlot---开始加载开屏-成功")
        MobclickAgent.onEventObject(activity, "LOAD_AD_SUCCESS", hashMapOf<String, Any>("ad_type" to "Splash"))
    }

    override fun onSplashLoadFail(error: CSJAdError) {
        fail(error)
    }

    override fun onSplashRenderSuccess(ad: CSJSplashAd) {
        // A splash that renders after the activity began finishing is dropped, without counting it
        // or attaching a listener.
        if (activity.isFinishing) return
        // Each rendered splash gets its own fresh AtomicBoolean, and its render time as the start
        // time that SplashAdCallback receives.
        ad.setSplashAdListener(SplashAdCallback(ad, activity, AtomicBoolean(false), System.currentTimeMillis()))
        // incrementAndGet is atomic, so only the call that moves the counter from 0 to 1 reports,
        // even if two splashes render. A later splash sees 2 or more and skips the report.
        if (AdManager.requestCounter.incrementAndGet() == 1) FirstSplashReporter.reportFirstSplashAdShow()
        container.removeAllViews()
        container.addView(ad.splashView)
    }

    override fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError) {
        fail(error)
    }

    private fun fail(error: CSJAdError) {
        AdManager.uploadLog("AdSlot---开始加载开屏-失败${error.msg}")
        MobclickAgent.onEventObject(activity, "LOAD_AD_FAIL", hashMapOf<String, Any>("ad_type" to "Splash"))
        AdManager.startMainActivity(activity)
    }
}
