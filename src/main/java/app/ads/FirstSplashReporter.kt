/*
 * Sends a one-time attribution report after the first splash ad is shown. A call goes ahead only
 * if the in-memory flag isFirstSplashAdShow is 0, the channel is "xiaomi" and the MMKV key
 * "isFirstSplashAdShow" is not yet true. The MMKV flag is written before anything is sent, so a
 * failed request is never retried by later calls. The method then fills a TrackingUrlBuilder and
 * calls buildUrl to get the signed URL. It sends an asynchronous GET through the OkHttp client of
 * the lazily created TrackingHttpClient, whose response goes to ReportHttpCallback.
 */
package app.ads

import android.util.Log
import app.callback.QrAdCallback
import app.tracking.TrackingHttpClient
import app.tracking.TrackingUrlBuilder
import com.cysania.android.ktslwnykq.AppContextProvider
import com.cysania.android.ktslwnykq.RemoteControlApplication
import com.cysania.android.ktslwnykq.location.ServiceFactory
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import okhttp3.Request
import com.cysania.android.ktslwnykq.ad.event.ReportHttpCallback

/**
 * 首次开屏广告展示后的一次性归因上报辅助类：
 * - 仅小米渠道上报；
 * - 使用 MMKV 保存标记，防止重复上报。
 */
object FirstSplashReporter {
    /** 不为 0 时跳过上报 */
    @JvmField
    var isFirstSplashAdShow: Int = 0

    /** 上报阈值 */
    @JvmField
    var ecpm: Double = 150.0

    // 归因请求使用的 HTTP 客户端（懒加载）
    @JvmField
    val httpClient: Lazy<Any?> = lazy(ServiceFactory(9))

    /**
     * 首次开屏广告展示后的一次性归因上报。
     * 仅小米渠道执行，且通过 MMKV 标记保证只上报一次。
     */
    @JvmStatic
    fun reportFirstSplashAdShow() {

        // 标记位检查，防止重复上报
        if (isFirstSplashAdShow != 0) return

        // This log runs before the channel and MMKV checks, so it fires on every call while the
        // flag is 0, on any channel; the value printed is the threshold field, not a measured
        // eCPM.
        Log.e("AdEventHelper", "reportFirstSplashAdShow: 当前ecpm=0.0 上报阈值=$ecpm")

        // 只针对小米渠道上报
        if ("xiaomi" != AppContextProvider.getChannel()) return

        // 已上报过直接返回
        if (MMKV.defaultMMKV().decodeBool("isFirstSplashAdShow")) {
            // A true value here came from an earlier call's encode below, and it persists across
            // app restarts, so the report goes out at most once per MMKV store.
            Log.d("AdEventHelper", "reportFirstSplashAdShow: 已经上报过了")
            return
        }

        // 标记：已上报过首次开屏
        MMKV.defaultMMKV().encode("isFirstSplashAdShow", true)

        // 统计：归因上报总数（按渠道划分）
        MobclickAgent.onEventObject(
            AppContextProvider.getApplication(),
            "ASCRIBE_TOTAL",
            hashMapOf<String, Any>().apply {
                // The channel is read again for each key rather than cached; both reads go to
                // AppContextProvider.
                put("channel", AppContextProvider.getChannel())
                // The oAid value is the channel name joined directly to the OAID with no
                // separator, e.g. "xiaomi" followed by the id.
                put("oAid",AppContextProvider.getChannel() + RemoteControlApplication.oaid)
            }
        )

        // 组装归因参数
        run {
            // 设备 OAID
            val transIdEscaped = RemoteControlApplication.oaid
            // 客户端 IP，固定为本机回环地址
            val devIp = "127.0.0.1"
            // 设备 UA，取 http.agent 系统属性
            val ipuaEscaped = System.getProperty("http.agent")
            // 转化时间（ms）
            val timeMs = System.currentTimeMillis()
            // 是否达成关键行为（以 0.0 与阈值比较）
            val targetId = if (0.0 > ecpm) "1" else "0"
            // 关键行为阈值（乘以 100000）
            val actionValue = (ecpm * 100000).toString()

            // ====================== 2) 组装归因参数 ======================
            val assignedOaid = transIdEscaped.toString()
            // Conversion time is epoch milliseconds taken when the report is built, not when the
            // ad was shown.
            val assignedConvTime = timeMs
            val assignedClientIp = devIp
            val assignedUserAgent = ipuaEscaped
            val assignedAppId = "YOUR_APP_ID"
            val assignedCustomerId = "YOUR_CUSTOMER_ID"
            val assignedConvType = "APP_ADDICTION"
            // Double.toString gives scientific form for large values: the default ecpm 150.0
            // becomes 15000000.0, which is sent as "1.5E7".
            val assignedKeyActionThreshold = actionValue
            val assignedKeyActionTarget = "1"
            // Comes from targetId: with the default ecpm of 150.0, 0.0 > 150.0 is false, so this
            // is "0"; only a negative ecpm gives "1".
            val assignedKeyActionReach = targetId
            val assignedBaseParams = "YOUR_BASE_PARAMS_KEY"
            val assignedSignKey = "YOUR_SIGN_KEY"

            // ====================== 3) 构建 URL ======================
            val builder = TrackingUrlBuilder()
            // All builder fields are assigned before buildUrl, which reads them to produce
            // signedQuery and trackingUrl.
            builder.oaid = assignedOaid
            builder.convTime = assignedConvTime
            builder.clientIp = assignedClientIp
            builder.userAgent = assignedUserAgent
            builder.appId = assignedAppId
            builder.customerId = assignedCustomerId
            builder.convType = assignedConvType
            builder.keyActionThreshold = assignedKeyActionThreshold
            builder.keyActionTarget = assignedKeyActionTarget
            builder.keyActionReach = assignedKeyActionReach
            builder.baseParams = assignedBaseParams
            builder.signKey = assignedSignKey
            builder.buildUrl()  // 生成签名参数与最终 URL

            // Both values are logged at error level, so the full signed query shows in logcat.
            Log.e("AdEventHelper", "property:" + builder.signedQuery)
            Log.e("AdEventHelper", "finalUrl:" + builder.trackingUrl)

            //发送归因事件
            val client = httpClient.value as TrackingHttpClient
            // trackingUrl is read only after buildUrl has filled it.
            val finalUrl = builder.trackingUrl
            val callback = QrAdCallback(5)
            // OkHttp's url(String) throws IllegalArgumentException if the string is not a valid
            // http or https URL, and that would escape this method after the MMKV flag is already
            // set.
            val request = Request.Builder().url(finalUrl).get().build()
            // The call is asynchronous. The response goes to ReportHttpCallback with QrAdCallback(5),
            // and mode 5 takes the else branches, which do the same as mode 4.
            client.okHttpClient.newCall(request).enqueue(ReportHttpCallback(1, callback))
        }
    }
}
