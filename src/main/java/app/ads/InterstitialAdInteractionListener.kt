/*
 * Handles the interaction events of a full-screen interstitial ad, and each handled event sends a
 * MobclickAgent event tagged "InterstitialFull". onAdShow does most of the work. It updates
 * AdManager's frequency state, reads the shown eCPM from the mediation manager and adds to the
 * MMKV totals "aipu" and "arpu". When AdSettings allows, it also adds to "erpu" and "eipu",
 * reports the show through AdConfig and sets "ecpmswitch" once the average eCPM is too low or the
 * show count reaches its cap. onAdClose reports the display duration measured from startTime and
 * then runs onCloseCallback.
 */
package app.ads

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.cysania.android.ktslwnykq.RemoteControlApplication
import com.cysania.android.ktslwnykq.util.LogX
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import task.Callback
import java.math.BigDecimal

/**
 * startTime must be epoch milliseconds, because onAdClose subtracts it from
 * System.currentTimeMillis().
 */
class InterstitialAdInteractionListener(
    val ad: TTFullScreenVideoAd,              // 广告实例
    val activity: Activity,               // 当前页面上下文
    val startTime: Long,         // 广告展示开始时间
    val onCloseCallback: Callback?// 广告关闭后的回调
) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    /** 广告关闭回调 */
    override fun onAdClose() {

        // 上报广告关闭事件
        MobclickAgent.onEventObject(
            activity, "AD_CLOSE", hashMapOf<String, Any>().apply {
                put("ad_type", "InterstitialFull")
            })

        // 上报广告展示时长（单位：s）
        val duration = (System.currentTimeMillis() - startTime) / 1000
        // Integer division truncates the duration: 7900 ms since startTime is reported as 7
        // seconds.
        MobclickAgent.onEventObject(
            activity, "AD_DURATION", hashMapOf<String, Any>().apply {
                put("ad_type", "InterstitialFull")
                put("duration", duration)
            })

        // 执行外部关闭回调逻辑
        onCloseCallback?.run()
    }


    /** 广告展示回调：用于记录展示数据、eCPM、频控等 */
    override fun onAdShow() {
        // Runs before any early return, so the show is counted even when no eCPM info is
        // available.
        AdManager.recordLocationInterstitialShown()

        // 记录插屏广告展示时间
        if (RemoteControlApplication.isLocation && AdManager.pageIntervalMode == 0) {
            AdManager.lastInterstitialTime = System.currentTimeMillis()
        }

        // Logged on every show, before the eCPM checks.
        AdManager.uploadLog("AdSlot---开始加载插屏-开始展示")

        // 获取当前广告的实际 eCPM 信息
        val mediationManager = ad.mediationManager ?: return
        // If there is no mediation manager or no showEcpm, the method returns here: AD_SHOW is not
        // sent and none of the MMKV totals change.
        val ecpmInfo = mediationManager.showEcpm ?: return

        // ecpm is a String; it is sent as-is in AD_SHOW, and its parsed form ecpmValue is used for
        // the totals.
        val ecpm = ecpmInfo.ecpm
        val sdkName = ecpmInfo.sdkName
        val slotId = ecpmInfo.slotId

        // An unparseable eCPM adds 0.0 to the totals and is reported as 0.0.
        val ecpmValue = try {
            ecpm.toDouble()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            0.0
        }

        LogX.e("AdManager", "onAdShow: $ecpm $sdkName $slotId")

        // 上报广告展示事件
        MobclickAgent.onEventObject(
            activity, "AD_SHOW", hashMapOf<String, Any>().apply {
                put("ad_type", "InterstitialFull")
                // The raw eCPM string is reported, not the parsed ecpmValue.
                put("eCPM", ecpm)
            })

        // 累计广告展示次数与收益（aipu & arpu）
        val icpm: Int = MMKV.defaultMMKV().decodeInt("aipu")
        MMKV.defaultMMKV().encode("aipu", icpm + 1)

        // arpu is a running sum of eCPM values: 30.5 stored plus a 12.0 show gives 42.5.
        val iipm: Double = MMKV.defaultMMKV().decodeDouble("arpu")
        MMKV.defaultMMKV().encode("arpu", iipm + ecpmValue)

        // 判断是否符合广告上报条件
        var ad_num = MMKV.defaultMMKV().decodeInt("eipu")
        // Either setting enables the eCPM counting below; when both are off, only aipu and arpu
        // change.
        if (AdSettings.countInterstitialEcpm || AdSettings.ecpmCountMode == 2) {

            // 累计广告收益数据（erpu & eipu）
            val erpu: Double = MMKV.defaultMMKV().decodeDouble("erpu")
            // erpu is written before the average below reads it back, so the average includes this
            // show.
            MMKV.defaultMMKV().encode("erpu", erpu + ecpmValue)
            // Pre-increment, so AdConfig.reportShow and both thresholds see a count that includes this
            // impression.
            MMKV.defaultMMKV().encode("eipu", ++ad_num)

            // 广告上报
            AdConfig.reportShow(3, sdkName, slotId, BigDecimal.valueOf(ecpmValue), ad_num)

            // 检查是否达到收益阈值或次数阈值
            if (ad_num >= AdSettings.minShowsForAverage) {
                // Example: an erpu of 300.0 after 4 counted shows gives an average of 75.0.
                val avgEcpm = MMKV.defaultMMKV().decodeDouble("erpu") / ad_num

                // eCPM 平均值小于阈值时，设置 ecpmswitch 标记
                if (avgEcpm < AdSettings.minAverageEcpm) {
                    // ecpmswitch is only ever set to true in this listener; nothing here clears
                    // it.
                    MMKV.defaultMMKV().encode("ecpmswitch", true)
                    AdManager.uploadLog("广告平均值限制达到")
                }
                LogX.e(
                    "AdManager",
                    "平均ecpm: $avgEcpm-----总ecpm：${MMKV.defaultMMKV().decodeDouble("erpu")}--------总ipu：$ad_num"
                )
            }

            // 累计次数达到上限时设置 ecpmswitch 标记
            if (ad_num >= AdSettings.maxEcpmShows) {
                // This check is separate from the average check, so both may fire on the same show
                // and write the flag twice.
                MMKV.defaultMMKV().encode("ecpmswitch", true)
                AdManager.uploadLog("广告次数限制达到")
            }
        }
    }

    /** 广告视频播放完成回调 */
    override fun onVideoComplete() {
    }

    /** 广告跳过回调 */
    override fun onSkippedVideo() {
        // 上报广告跳过事件
        MobclickAgent.onEventObject(activity, "AD_SKIP", hashMapOf<String, Any>().apply {
            put("ad_type", "InterstitialFull")
        })
    }

    /** 广告点击下载栏 */
    override fun onAdVideoBarClick() {

        // 上报广告点击事件
        MobclickAgent.onEventObject(
            activity, "AD_CLICK", hashMapOf<String, Any>().apply {
                put("ad_type", "InterstitialFull")
            })

        LogX.e("AdManager", "插屏广告点击")
        AdManager.uploadLog("插屏广告点击")

        // 金额
        val amount: Long = 0
        // Clicks are reported with an amount of 0.
        AdConfig.reportClick(3, BigDecimal.valueOf(amount))
    }
}
