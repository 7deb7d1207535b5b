/*
 * Handles the load result of a full-screen video ad. A failure is logged, uploaded and counted as
 * a LOAD_AD_FAIL event, and a load is counted as LOAD_AD_SUCCESS. Only the cached callback that
 * carries the ad passes it to AdManager.showInterstitialAd for display in the constructor's
 * activity.
 */
package app.ads

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.cysania.android.ktslwnykq.util.LogX
import com.umeng.analytics.MobclickAgent

class FullScreenAdCallback(private val activity: Activity) : TTAdNative.FullScreenVideoAdListener {
    override fun onError(code: Int, message: String?) {
        AdManager.uploadLog("AdSlot---开始加载插屏-失败$message")
        LogX.e("AdManager", "onError: $code $message")
        MobclickAgent.onEventObject(activity, "LOAD_AD_FAIL", hashMapOf(
            "ad_type" to "InterstitialFull",
        ))
    }

    /**
     * This overload receives no ad and does nothing, so display waits for the overload below.
     */
    override fun onFullScreenVideoCached() {
    }

    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
        AdManager.uploadLog("AdSlot---开始加载插屏-渲染成功")
        AdManager.showInterstitialAd(activity, ad, null)
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
        AdManager.uploadLog("AdSlot---开始加载插屏-成功")
        LogX.e("AdManager", "onFullScreenVideoAdLoad: ")
        MobclickAgent.onEventObject(activity, "LOAD_AD_SUCCESS", hashMapOf(
            "ad_type" to "InterstitialFull",
        ))
    }
}
