/*
 * Reacts to a splash ad's click, close and show events, logging each to analytics and to
 * AdManager's upload log. The shared AtomicBoolean lets only the first close record its reason and
 * duration and then choose the next screen. Showing updates counters in the default MMKV store.
 * These are a per-location show count and, when enabled, a running ecpm total and impression count
 * that set the ecpmswitch flag once the configured limits are reached.
 */
package app.ads

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.cysania.android.ktslwnykq.RemoteControlApplication
import com.cysania.android.ktslwnykq.startup.SplashAdActivity
import com.cysania.android.ktslwnykq.util.LogX
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicBoolean

class SplashAdCallback(
    private val ad: CSJSplashAd,
    private val activity: AppCompatActivity,
    private val closed: AtomicBoolean,
    private val startTime: Long
) : CSJSplashAd.SplashAdListener {

    override fun onSplashAdClick(ad: CSJSplashAd) {
        MobclickAgent.onEventObject(activity, "AD_CLICK", hashMapOf(
            "ad_type" to "Splash",
        ))
        LogX.e("AdManager", "开屏广告点击")
        AdManager.uploadLog("开屏广告点击")
        // The click is reported with type 2, the same value passed to reportShow for splash
        // impressions, and with a zero amount.
        AdConfig.reportClick(
            2,
            BigDecimal.valueOf(0L)
        )
    }

    override fun onSplashAdClose(ad: CSJSplashAd, type: Int) {
        // The flag comes from whoever built this callback, and compareAndSet lets only the first
        // close event continue. A repeated close therefore neither logs twice nor starts a second
        // activity.
        if (!closed.compareAndSet(false, true)) {
            return
        }
        // 1: skipped, 2: countdown finished, 3: clicked through
        when (type) {
            1 -> {
                LogX.d("AdManager", "开屏广告点击跳过")
                MobclickAgent.onEventObject(activity, "AD_SKIP", hashMapOf(
                    "ad_type" to "Splash",
                ))
            }
            2 -> {
                LogX.d("AdManager", "开屏广告点击倒计时结束")
                MobclickAgent.onEventObject(activity, "AD_CLOSE", hashMapOf(
                    "ad_type" to "Splash",
                ))
            }
            3 -> {
                LogX.d("AdManager", "点击跳转")
                MobclickAgent.onEventObject(activity, "AD_CLOSE", hashMapOf(
                    "ad_type" to "Splash",
                ))
            }
        }
        val endTime = System.currentTimeMillis()
        // Whole seconds since startTime, truncated by integer division; for example, 5,900 ms
        // gives 5.
        val duration = (endTime - startTime) / 1000
        MobclickAgent.onEventObject(activity, "AD_DURATION", hashMapOf(
            "ad_type" to "Splash",
            "duration" to duration,
        ))

        // More than one counted request goes straight to the main screen. Otherwise a second
        // splash screen follows, unless the location flag is set and secondSplashMode is 0.
        if (AdManager.requestCounter.get() > 1) {
            AdManager.startMainActivity(activity)
        } else {
            if (RemoteControlApplication.isLocation && AdManager.secondSplashMode == 0) {
                AdManager.uploadLog("属于目标城市，并且不允许第二个开屏展示")
                AdManager.startMainActivity(activity)
            } else {
                activity.startActivity(Intent(activity, SplashAdActivity::class.java))
                // Finishing this activity removes the closed splash from the back stack.
                activity.finish()
            }
        }
    }

    override fun onSplashAdShow(ad: CSJSplashAd) {
        if (RemoteControlApplication.isLocation) {
            val mmkv = MMKV.defaultMMKV()
            // decodeInt yields 0 for a missing key, so the first show stores 1.
            val count = mmkv.decodeInt("location_splash_show_count") + 1
            mmkv.encode("location_splash_show_count", count)
            LogX.e("AdManager", "目标城市开屏已展示次数=$count, 限制=${AdManager.splashShowLimit}")
        }
        AdManager.uploadLog("AdSlot---开始加载开屏-开始展示")
        val mediationManager = this.ad.mediationManager
        if (null != mediationManager) {
            // Impression details are recorded only when both the mediation manager and its show
            // ecpm object are present. Otherwise only the location show count above is updated.
            if (null != mediationManager.showEcpm) {
                val showEcpm = mediationManager.showEcpm
                val ecpm = showEcpm.getEcpm()
                val sdkName = showEcpm.getSdkName()
                val slotId = showEcpm.getSlotId()
                LogX.e("AdManager", "onSplashAdShow: $ecpm $sdkName $slotId")
                val ecpmValue = try {
                    // A non-numeric ecpm string falls back to 0.0, which still adds one impression
                    // to the count below.
                    ecpm!!.toDouble()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    0.0
                }

                // Accumulate total ecpm and impression count, then check the configured limits
                if (AdSettings.countSplashEcpm || AdSettings.ecpmCountMode == 2) {
                    // Both stored totals default to zero when unset, so the first counted
                    // impression starts from 0.0 and 0.
                    val erpu = MMKV.defaultMMKV().decodeDouble("erpu")
                    MMKV.defaultMMKV().encode("erpu", erpu + ecpmValue)
                    val eipu = MMKV.defaultMMKV().decodeInt("eipu")
                    MMKV.defaultMMKV().encode("eipu", eipu + 1)
                    AdConfig.reportShow(
                        2,
                        sdkName,
                        slotId,
                        BigDecimal.valueOf(ecpmValue),
                        eipu + 1
                    )
                    // The stored count was read before this impression, hence eipu + 1. For
                    // example, a total of 30.0 over 3 impressions averages 10.0, which is then
                    // compared with AdSettings.minAverageEcpm.
                    if (eipu + 1 >= AdSettings.minShowsForAverage) {
                        val avg = MMKV.defaultMMKV().decodeDouble("erpu") / (eipu + 1)
                        if (avg < AdSettings.minAverageEcpm) {
                            // Once written here, ecpmswitch stays true, because this class never
                            // clears it.
                            MMKV.defaultMMKV().encode("ecpmswitch", true)
                            AdManager.uploadLog("广告平均值限制达到")
                        }
                        LogX.e("AdManager", "平均ecpm: $avg-----总ecpm：${MMKV.defaultMMKV().decodeDouble("erpu")}--------总ipu：${eipu + 1}")
                    }
                    // The count limit is checked apart from the average, so either condition alone
                    // can set ecpmswitch.
                    if (eipu + 1 >= AdSettings.maxEcpmShows) {
                        MMKV.defaultMMKV().encode("ecpmswitch", true)
                        AdManager.uploadLog("广告次数限制达到")
                    }
                }
            }
        }
    }
}
