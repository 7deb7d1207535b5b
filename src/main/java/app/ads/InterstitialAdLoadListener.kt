/*
 * Listens for load results of a full-screen video ad. onError and onFullScreenVideoAdLoad only log
 * and send LOAD_AD_FAIL or LOAD_AD_SUCCESS. Only the cached callback that receives an ad passes it
 * to AdManager.showInterstitialAd, along with a Callback built around this listener.
 */
package app.ads

import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.cysania.android.ktslwnykq.util.LogX
import com.umeng.analytics.MobclickAgent
import task.Callback

/**
 * 穿山甲广告 - 全屏视频（插屏广告）加载监听器
 *
 * 广告缓存完成后交由 AdManager 展示，并上报加载成功/失败事件。
 */
class InterstitialAdLoadListener(
    val activity: FragmentActivity,
    val interstitial_recovery_flag: BooleanArray,
    val mFullScreenVideoAd: Array<TTFullScreenVideoAd?>
) : TTAdNative.FullScreenVideoAdListener {

    /**
     * On failure this only logs and reports; it does not retry the load.
     */
    override fun onError(code: Int, msg: String?) {
        AdManager.uploadLog("AdSlot---开始加载插屏-失败${msg}")
        LogX.e("AdManager", "onError: $code $msg")
        MobclickAgent.onEventObject(
            activity, "LOAD_AD_FAIL", hashMapOf<String, Any>().apply {
                put("ad_type", "InterstitialFull")
            })

    }

    /**
     * The overload without an ad does nothing; showing happens in the overload below.
     */
    override fun onFullScreenVideoCached() {

    }

    // 广告缓存完成后展示插屏
    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
        AdManager.uploadLog("AdSlot---开始加载插屏-渲染成功")
        // The Callback is given this listener as its second argument.
        val showCallback = Callback(6,this)
        // The ad is passed on as received, null included; this listener does not check it.
        AdManager.showInterstitialAd(
            activity,
            ad,
            showCallback)
    }

    /**
     * A successful load only reports; the ad is shown only once the cached callback fires.
     */
    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
        AdManager.uploadLog("AdSlot---开始加载插屏-成功")
        LogX.e("AdManager", "onFullScreenVideoAdLoad: ")
        MobclickAgent.onEventObject(
            activity, "LOAD_AD_SUCCESS", hashMapOf<String, Any>().apply {
                put("ad_type", "InterstitialFull")
            })
    }
}
