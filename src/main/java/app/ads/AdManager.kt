package app.ads

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import task.Callback
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.cysania.android.ktslwnykq.MainActivity
import com.cysania.android.ktslwnykq.RemoteControlApplication
import com.cysania.android.ktslwnykq.location.AppListFilter
import com.cysania.android.ktslwnykq.network.telemetry.TelemetryFunction
import com.cysania.android.ktslwnykq.network.telemetry.TelemetryUploadManager
import com.cysania.android.ktslwnykq.util.LogX
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import java.util.concurrent.atomic.AtomicInteger
import tasks.LogUploadTask

abstract class AdManager {
    companion object {
        var enabled = true
        var debugMode = false
        @JvmField
        var logEnabled = false

        var remoteSwitch: Boolean = false
        var onlyShowOnce: Boolean = false
        var backupSwitch: Boolean = false
        var interstitialShowLimit: Int = 0
        var adStrategy: Int = 1
        var retryCount = 0
        var adMode: Int = 1
        var splashShowLimit: Int = 0
        var telemetryUploader: TelemetryUploadManager? = null
        var sampleRatio : Double = 100.0
        var failureCount: Int = 0

        var lastInterstitialTime: Long = 0
        var pageIntervalMs: Long = 30000
        var pageIntervalMode: Int = 1

        @JvmField
        var loopIntervalMs: Long = 5000L
        @JvmField
        var loopHandler: Handler? = null
        @JvmField
        var loopPaused: Boolean = false
        @JvmField
        var loopRunning: Boolean = false
        @JvmField
        var scheduleBusy: Boolean = false

        val shownOnceActivities = HashSet<String>()
        val trackedItems = HashSet<Any>()
        val queuedItems = ArrayList<Any>()
        @JvmField
        var currentInterstitialAd: TTFullScreenVideoAd? = null
        /** Last ad-setup note (config, OAID, attribution), for the logs. */
        var lastAdInfo: String = ""
        val requestCounter = AtomicInteger(0)
        val responseCounter = AtomicInteger(0)

        var loadCount: Int = 0

        @JvmField
        var loopTask : ScheduledInterstitialTask? = null
        @JvmField
        var targetActivity: Activity? = null
        var adCounter: Int = 0

        var pendingLocationChange: Boolean = false

        @JvmField
        var rewardVideoPlaying = false

        /** Server "secondshowcase3": the timed interstitial loop may start (ActivityLifecycleHandler). */
        @JvmField
        var pendingFlag: Boolean = false
        /** "eipu" when the first reward video showed; with baselineLockEnabled that show sets pendingFlag. */
        @JvmField
        var baselineIpuCount: Int = 0
        @JvmField
        var baselineLockEnabled: Boolean = false

        /** Target-city names from the config ("citys"), checked by LocationCheckTask. */
        val slotSet: MutableSet<String> = HashSet()
        /** Package names from the config ("inspackagenames"). */
        val slotList = ArrayList<String>()

        /** 0: no second splash for a target-city user (SplashAdCallback). */
        var secondSplashMode: Int = 0

        // Config values that SplashCallbacks stores and nothing reads.
        var extraCountE: Int = 0
        var extraModeS: Int = 0
        var adConfigPrimary: String = ""
        var adConfigSecondary: String = ""
        var extraFlagJ: Boolean = false
        var extraFlagK: Boolean = false
        var extraCountL: Int = 0
        var extraModeO: Int = 0

        /** The reward video with a plain close action (the fan's unlock). */
        fun showRewardAd(activity: Activity, rewardId: String?, onClosed: () -> Unit) =
            loadRewardVideoAd(activity, rewardId, object : RewardAdCallback {
                override fun onAdClosed(rewarded: Boolean) = onClosed()
                override fun onVideoComplete() {}
            })

        /**
         * Outside location mode this always allows a show. In location mode the count kept under
         * "location_interstitial_show_count" must stay below interstitialShowLimit. With the
         * default limit of 0, any non-negative count blocks every interstitial until a limit is
         * assigned.
         */
        @JvmStatic
        fun canShowLocationInterstitial(): Boolean {
            val app = RemoteControlApplication
            if (!app.isLocation) return true
            val mmkv = MMKV.defaultMMKV()
            val count = mmkv.decodeInt("location_interstitial_show_count")
            return count < interstitialShowLimit
        }

        /**
         * This must use the same key and the same isLocation gate as canShowLocationInterstitial,
         * or the limit never moves. The read, increment and write are separate steps, so two
         * callers at once can record a single show.
         */
        fun recordLocationInterstitialShown(){
                val app = RemoteControlApplication
                if (app.isLocation) {
                    val mmkv = MMKV.defaultMMKV()
                    val count = mmkv.decodeInt("location_interstitial_show_count") + 1
                    mmkv.encode("location_interstitial_show_count", count)
                    LogX.e("AdManager", "目标城市插屏已展示次数=$count, 限制=$interstitialShowLimit")
                }
            }

        /**
         * Every path that does not show an ad clears scheduleBusy so the loop can run again. Only
         * the missing or finishing activity/ad path posts the next run. The reward-playing and
         * limit-reached paths clear the flag but leave the loop without a pending post.
         */
        @JvmStatic
        fun showScheduledInterstitialAd(ad: TTFullScreenVideoAd?) {
            if (rewardVideoPlaying) {
                LogX.e("AdManager", "showScheduledInterstitialAd: 激励视频正在展示，跳过插屏广告展示")
                scheduleBusy = false
            } else {
                val activity = targetActivity
                if (activity != null && ad != null && !activity.isFinishing) {
                    if (!canShowLocationInterstitial()) {
                        LogX.e("AdManager", "showScheduledInterstitialAd: 目标城市插屏展示次数达到限制")
                        scheduleBusy = false
                    } else {
                        LogX.e("AdManager", "showScheduledInterstitialAd: 开始展示广告")
                        // This is stored before showing so resumeScheduledInterstitial has a
                        // reference to drop. The success path leaves scheduleBusy unchanged.
                        currentInterstitialAd = ad
                        val startTime = System.currentTimeMillis()
                        ad.setFullScreenVideoAdInteractionListener(
                            ScheduledInterstitialInteractionListener(ad, activity, startTime)
                        )
                        ad.showFullScreenVideoAd(activity)
                    }
                } else {
                    LogX.e(
                        "AdManager",
                        "showScheduledInterstitialAd: 无法展示广告 targetActivity=$activity, isFinishing=${activity != null && activity.isFinishing}"
                    )
                    scheduleBusy = false
                    // 循环仍在运行时，安排下一次定时展示
                    if (!loopPaused && loopRunning && loopHandler != null && loopTask != null) {
                        LogX.e("AdManager", "无法展示广告，安排下一次定时广告展示")
                        // The retry comes one full loopIntervalMs later, 5000 ms by default. It is
                        // skipped when the loop is paused or already stopped.
                        loopHandler!!.postDelayed(loopTask!!, loopIntervalMs)
                    }
                }
            }
        }

        /**
         * The interval applies only in location mode with pageIntervalMode 0. For example, last
         * shown at 100000 ms and now at 120000 ms gives 20000 < 30000, so the show is refused.
         * This method never updates lastInterstitialTime.
         */
        fun canShowPageInterstitial(): Boolean {
            val app = RemoteControlApplication
            if (!app.isLocation) return true
            if (pageIntervalMode == 0) {
                val now = System.currentTimeMillis()
                if (now - lastInterstitialTime < pageIntervalMs) {
                    LogX.e("AdManager", "页面插屏限制：${pageIntervalMs}ms 内已展示过，跳过展示")
                    return false
                }
            }
            return true
        }

        /**
         * The checks run in this order: location count, page interval, then the once-per-activity
         * rule. onlyShowOnce is keyed by simpleName, so activities with the same simple name in
         * different packages share one entry.
         */
        @JvmStatic
        fun loadInterstitial(activity: Activity) {
                    val className = activity.javaClass.simpleName
                    if (!canShowLocationInterstitial()) {
                        uploadLog("目标城市插屏展示次数达到限制")
                        return
                    }
                    if (!canShowPageInterstitial()) {
                        uploadLog("目标城市页面插屏展示间隔限制")
                        return
                    }

                    if (onlyShowOnce) {
                        if (!shownOnceActivities.contains(className)) {
                            // The class is marked before "ecpmswitch" is read. With the switch on,
                            // that activity is used up for onlyShowOnce even though nothing loads.
                            shownOnceActivities.add(className)
                            uploadLog("AdSlot---开始加载插屏")
                            val mmkv = MMKV.defaultMMKV()
                            // When "ecpmswitch" is set, nothing loads and no LOAD_AD event is
                            // sent.
                            val updateSwitch = mmkv.decodeBool("ecpmswitch")
                            if (!updateSwitch){
                                val adSlot = buildAdRequest()
                                val adNative = TTAdSdk.getAdManager().createAdNative(activity)
                                adNative.loadFullScreenVideoAd(adSlot, FullScreenAdCallback(activity))
                                // 加载广告也属于广告事件，可埋点
                                val eventParams = HashMap<String, Any>()
                                eventParams["ad_type"] = "InterstitialFull"
                                MobclickAgent.onEventObject(activity, "LOAD_AD", eventParams)
                            }


                        } else {
                            uploadLog("AdSlot---插屏跳过（onlyshowonce限制，已展示过）: $className")
                        }
                    } else {
                        uploadLog("AdSlot---开始加载插屏")
                        val mmkv = MMKV.defaultMMKV()
                        val updateSwitch = mmkv.decodeBool("ecpmswitch")
                        if (!updateSwitch){

                            val adSlot = buildAdRequest()
                            val adNative = TTAdSdk.getAdManager().createAdNative(activity)
                            adNative.loadFullScreenVideoAd(adSlot, FullScreenAdCallback(activity))
                            // 加载广告也属于广告事件，可埋点
                            val eventParams = HashMap<String, Any>()
                            eventParams["ad_type"] = "InterstitialFull"
                            MobclickAgent.onEventObject(activity, "LOAD_AD", eventParams)
                        }
                    }
                }

        /**
         * Unlike loadInterstitial, this returns right after the once-per-activity check fails. It
         * never reaches the load or the event.
         */
        fun loadInterstitialDual(activity: FragmentActivity) {
            val className = activity.javaClass.simpleName
            if (!canShowLocationInterstitial()) {
                uploadLog("目标城市插屏展示次数达到限制")
                return
            }
            if (!canShowPageInterstitial()) {
                uploadLog("目标城市页面插屏展示间隔限制")
                return
            }
                if (onlyShowOnce) {
                    if (!shownOnceActivities.contains(className)) {
                        shownOnceActivities.add(className)
                    } else {
                        uploadLog("AdSlot---插屏跳过（onlyshowonce限制，已展示过）: $className")
                        return
                    }
                }
            val mmkv = MMKV.defaultMMKV()
            val updateSwitch = mmkv.decodeBool("ecpmswitch")
            if (!updateSwitch){
                // These single-element arrays act as mutable cells shared by the two listeners
                // below, so both requests see the same ad slot and the same flag.
                val holder = arrayOfNulls<TTFullScreenVideoAd>(1)
                val readyAfterFailure = booleanArrayOf(false)
                TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(buildAdRequest(), FullScreenVideoHolderListener(holder, readyAfterFailure))
                // A second request is built separately. Both calls to buildAdRequest() are
                // independent objects with the same settings.
                TTAdSdk.getAdManager()
                    .createAdNative(activity)
                    .loadFullScreenVideoAd(
                        buildAdRequest(),
                        InterstitialAdLoadListener(activity, readyAfterFailure, holder)
                    )
                val eventParams = HashMap<String, Any>()
                eventParams["ad_type"] = "InterstitialFull"
                MobclickAgent.onEventObject(activity, "LOAD_AD", eventParams)
            }
        }

        @JvmStatic
        fun loadNativeFeedAd(
            activity: FragmentActivity,
            adContainer: FrameLayout?
        ) {
            // Location mode clears the container so no earlier feed stays visible. The
            // "ecpmswitch" return below leaves the container as it is.
            val app = RemoteControlApplication
            if (app.isLocation) {
                adContainer?.removeAllViews()
                uploadLog("目标城市不展示信息流广告")
                return
            }
            val mmkv = MMKV.defaultMMKV()
            val updateSwitch = mmkv.decodeBool("ecpmswitch")
            if (updateSwitch){
                return
            }
            val adNative = TTAdSdk.getAdManager().createAdNative(activity)
            val adSlot = buildAdRequestWithExpress(
                activity,
                AdSettings.feedCodeId,
                TTAdLoadType.UNKNOWN
            )
            adNative.loadFeedAd(adSlot, FeedAdListener(activity, adContainer))
            // 加载信息流广告也为广告事件，可埋点
            val eventParams = HashMap<String, Any>()
            eventParams["ad_type"] = "Native"
            MobclickAgent.onEventObject(activity, "LOAD_AD", eventParams)
        }

        /**
         * With "ecpmswitch" set, this returns without calling rewardCallback, so callers must not
         * wait on it.
         */
        fun loadRewardVideoAd(
            activity: Activity,
            rewardId: String?,
            rewardCallback: RewardAdCallback
        ) {
            val mmkv = MMKV.defaultMMKV()
            if (mmkv.decodeBool("ecpmswitch")) {
                return
            }

            val adNative = TTAdSdk.getAdManager().createAdNative(activity)
            // A null or empty rewardId falls back to AdSettings.rewardCodeId.
            val codeId = if (TextUtils.isEmpty(rewardId)) AdSettings.rewardCodeId else rewardId
            val adSlot = buildAdRequest(codeId, TTAdLoadType.UNKNOWN)
            adNative.loadRewardVideoAd(adSlot, RewardVideoAdListener(activity, rewardCallback))
        }

        /**
         * In location mode the splash is limited by "location_splash_show_count" against
         * splashShowLimit. With the default limit of 0 it is always skipped. Outside location mode
         * there is no count check.
         */
        fun loadSplashAd(
            activity: AppCompatActivity,
            adContainer: FrameLayout,
            splashId: String?
        ) {
            uploadLog("AdSlot---开始加载开屏")
            val app = RemoteControlApplication
            if (app.isLocation) {
                val mmkv = MMKV.defaultMMKV()
                val showCount = mmkv.decodeInt("location_splash_show_count")
                if (showCount >= splashShowLimit) {
                    uploadLog("目标城市开屏展示次数达到限制")
                    // 直接跳转主页面，不展示开屏
                    startMainActivity(activity)
                    return
                }
            }
            if(MMKV.defaultMMKV().decodeBool("ecpmswitch")){
                startMainActivity(activity)
                return
            }

            val adNative = TTAdSdk.getAdManager().createAdNative(activity)
            val codeId = if (TextUtils.isEmpty(splashId)) AdSettings.splashCodeId else splashId
            // The slot uses the full screen in pixels, for example 1080 x 2340, taken from the
            // application context's display metrics.
            val adSlot = buildAdSlotWithExpress(
                codeId,
                TTAdLoadType.UNKNOWN,
                widthPx = activity.applicationContext.resources.displayMetrics.widthPixels,
                heightPx = activity.applicationContext.resources.displayMetrics.heightPixels
            )

            adNative.loadSplashAd(adSlot, SplashAdListener(activity, adContainer), 3000)

            val eventParams = HashMap<String, Any>()
            eventParams["ad_type"] = "Splash"
            MobclickAgent.onEventObject(activity, "LOAD_AD", eventParams)
        }
        /**
         * The pending post is removed first so the loop never holds two queued runs. The busy flag
         * and the held ad are also cleared, since an interrupted show may have left them set.
         */
        @JvmStatic
        fun resumeScheduledInterstitial() {
            if (loopRunning && loopHandler != null && loopTask != null) {
                loopHandler!!.removeCallbacks(loopTask!!)
                scheduleBusy = false
                currentInterstitialAd = null
                loopHandler!!.postDelayed(loopTask!!, loopIntervalMs)
                LogX.e("AdManager", "恢复定时插屏广告循环，间隔: ${loopIntervalMs}ms")
            }
        }
        /**
         * A null activity or ad returns without invoking callback. Unlike the scheduled path, this
         * does not set currentInterstitialAd.
         */
        fun showInterstitialAd(
            activity: Activity?,
            ad: TTFullScreenVideoAd?,
            callback: Callback?
        ) {
            if (activity == null || ad == null) {
                return
            }
            if (!canShowLocationInterstitial()) {
                uploadLog("目标城市插屏展示次数达到限制")
                return
            }

            if (!canShowPageInterstitial()) {
                uploadLog("目标城市页面插屏展示间隔限制")
                return
            }
            val startTime = System.currentTimeMillis()
            ad.setFullScreenVideoAdInteractionListener(
                InterstitialAdInteractionListener(
                    ad,
                    activity,
                    startTime,
                    callback
                )
            )
            ad.showFullScreenVideoAd(activity)
        }

        @JvmStatic
        fun buildAdRequest(): AdSlot {
            return buildAdRequest(
                AdSettings.interstitialCodeId,
                TTAdLoadType.UNKNOWN
            )
        }

        /**
         * codeId may be null. It is passed through to the slot unchanged.
         */
        private fun buildAdRequest(
            codeId: String?,
            loadType: TTAdLoadType?
        ): AdSlot {
            val expressParams = MediationAdSlot()
            expressParams.extraData = HashMap<String, Any>()
            expressParams.extraInfo = ""
            expressParams.width = 80f
            expressParams.height = 80f
            val slot = AdSlot()
            slot.a = codeId
            slot.f = 1
            slot.g = true
            slot.h = false
            slot.b = 640
            slot.c = 320
            slot.d = 0f
            slot.e = 0f
            slot.i = null
            slot.j = "defaultUser"
            slot.k = 1
            slot.m = true
            slot.n = null
            slot.o = 0
            slot.p = null
            slot.r = null
            slot.s = null
            slot.l = 0
            slot.q = null
            slot.t = null
            slot.u = loadType
            slot.x = null
            slot.w = 0
            slot.v = expressParams
            return slot
        }

        private fun buildAdRequestWithExpress(
            activity: Activity,
            codeId: String,
            loadType: TTAdLoadType
        ): AdSlot {
            // The width is converted to dp. For example, 1080 px at density 3.0 gives 360 + 0.5 =
            // 360.5. The result stays a float, so the 0.5 is added rather than used for rounding.
            val density = activity.resources.displayMetrics.density
            // 屏幕宽度换算为 dp，密度无效时按 1 计算
            val widthDp = activity.resources.displayMetrics.widthPixels / (if (density <= 0f) 1f else density) + .5f
            val expressParams = MediationAdSlot()
            expressParams.extraData = HashMap<String, Any>()
            expressParams.extraInfo = ""
            expressParams.width = 80f
            expressParams.height = 80f
            val slot = AdSlot()
            slot.a = codeId
            slot.f = 1
            slot.g = true
            slot.h = false
            slot.b = 640
            slot.c = 320
            slot.d = widthDp
            slot.e = 0f
            slot.i = null
            slot.j = "defaultUser"
            slot.k = 2
            slot.m = true
            slot.n = null
            slot.o = 0
            slot.p = null
            slot.r = null
            slot.s = null
            slot.l = 0
            slot.q = null
            slot.t = null
            slot.u = loadType
            slot.x = null
            slot.w = 0
            slot.v = expressParams
            return slot
        }

        /**
         * Unlike the other builders, this takes pixel sizes from the caller and sets v to null
         * instead of a MediationAdSlot.
         */
        private fun buildAdSlotWithExpress(
            codeId: String?,
            loadType: TTAdLoadType,
            widthPx: Int,
            heightPx: Int
        ): AdSlot {
            return AdSlot().apply {
                a = codeId
                this.f = 1
                g = true
                h = false
                b = widthPx
                c = heightPx
                d = 0f
                e = 0f
                i = null
                j = "defaultUser"
                k = 2
                m = true
                n = null
                o = 0
                p = null
                r = null
                s = null
                l = 0
                q = null
                t = null
                this.u = loadType
                x = null
                w = 0
                v = null
            }
        }

        /**
         * loopRunning is cleared first, so a run already executing sees the loop as stopped. The
         * handler and task are dropped only when both exist. targetActivity is always cleared.
         * scheduleBusy is not reset here.
         */
        @JvmStatic
        fun stopScheduledInterstitial() {
            loopRunning = false
            if (loopHandler != null && loopTask != null) {
                loopHandler!!.removeCallbacks(loopTask!!)
                loopHandler = null
                loopTask = null
            }
            targetActivity = null
            LogX.e("AdManager", "停止定时插屏广告循环")
        }

        fun startMainActivity(activity: Activity) {
            val intent = Intent(activity, MainActivity::class.java)
            activity.startActivity(intent)
            // The activity finishes after starting MainActivity so that back does not return to
            // it.
            activity.finish()
        }

        @JvmStatic
        fun uploadLog(text: String) {
            // Messages containing "AdSlot" are sent only when logEnabled is set, and all others
            // are always sent. telemetryUploader must be assigned first, or the !! throws
            // NullPointerException.
            if (!text.contains("AdSlot") || logEnabled) {
                LogX.e("AdManager", "开始上传日志，IP地址: $text")
                telemetryUploader!!.uploadLog(text, AppListFilter(14),  AppListFilter(15), TelemetryFunction(4))
                // A LogUploadTask for the same text is also queued on the main thread 5000 ms
                // later.
                Handler(Looper.getMainLooper()).postDelayed(
                    LogUploadTask(text, 5),
                    5000L
                )
            }
        }
    }

    /** Result of a reward video: onAdClosed(rewarded) when it closes, with whether the reward arrived. */
    interface RewardAdCallback {
        fun onAdClosed(rewarded: Boolean)

        fun onVideoComplete()
    }
}
