/*
 * Runs the first-launch sequence and then hands over to the splash ad. Consent is stored in MMKV,
 * and the config request answers into SplashCallbacks, which also receives the OAID and
 * SolarEngine results. Three AtomicBoolean flags let SDK start, attribution handling and ad start
 * each happen once, however many callbacks or timeouts race for them. The Handler carries two
 * 15-second timeouts and the CompositeDisposable holds the Rx lookups; onDestroy clears both. The
 * companion's static functions are the bodies behind the numbered SplashSupplier, SplashFunction,
 * SplashConsumer and LocationCheckTask objects.
 */
package com.cysania.android.ktslwnykq.startup

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdManager
import app.callbacks.CallbackRunnable
import app.events.ActionLinkSpan
import app.events.AppListHelper
import app.events.TimeCheckPrefs
import com.cysania.android.ktslwnykq.util.AppUtils
import app.ads.AdSettings
import com.cysania.android.ktslwnykq.BrowserActivity
import com.cysania.android.ktslwnykq.RemoteControlApplication
import com.cysania.android.ktslwnykq.location.IpData
import com.cysania.android.ktslwnykq.location.LocationHelper
import com.cysania.android.ktslwnykq.location.OaidResponseData
import com.cysania.android.ktslwnykq.location.ServiceFactory
import com.cysania.android.ktslwnykq.model.AdStatusRequest
import com.cysania.android.ktslwnykq.model.LogResponse
import com.cysania.android.ktslwnykq.network.ApiClient
import com.cysania.android.ktslwnykq.network.telemetry.TelemetryArgsFunction
import com.cysania.android.ktslwnykq.util.LogX
import com.reyun.solar.engine.SolarEngineConfig
import com.reyun.solar.engine.SolarEngineManager
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import com.xinxing.android.wngjktykq.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicBoolean
import links.LinkActions
import util.StatusBarHelper

/**
 * Launcher: privacy consent → config (3 tries) → city check (12 h cache, else the IP lookup) →
 * SDK init (Umeng OAID → ad status; SolarEngine attribution, 15 s timeout) → first splash ad →
 * MainActivity (through AdManager).
 */
class SplashInitActivity : AppCompatActivity() {
    val TAG = "SplashInitActivity"
    val handler = Handler(Looper.getMainLooper())
    var retryCount = 0
    /**
     * Built lazily through SplashSupplier 0 on first use; its prefs receive save_time when a city
     * is stored.
     */
    val timeManager: TimeCheckPrefs by lazy { SplashSupplier(0, this).invoke() as TimeCheckPrefs }
    /**
     * The MMKV store from ServiceFactory 6 holds the consent flag and the last city name written
     * here.
     */
    val kv: MMKV by lazy { ServiceFactory(6).invoke() as MMKV }
    private val apiClient: ApiClient by lazy { ServiceFactory(7).invoke() as ApiClient }
    /**
     * This one object is passed as the config callback, the OAID callback, the attribution
     * listener and the SolarEngine init callback.
     */
    private val callbacks = SplashCallbacks(this)
    private val disposables = CompositeDisposable()
    /**
     * Both runnables are posted by initSDK and removed in onDestroy, so neither fires on a
     * destroyed activity.
     */
    private val attributionTimeout = LocationCheckTask(0, this)
    private val resetInstallTimeout = LocationCheckTask(1, this)
    /**
     * Each flag is claimed with compareAndSet(false, true) and never reset, so only the first
     * caller passes. A second initSDK, a late timeout or a repeated ad start does nothing.
     */
    private val sdkStarted = AtomicBoolean(false)
    private val attributionHandled = AtomicBoolean(false)
    private val adStarted = AtomicBoolean(false)
    /**
     * Kept so the consent buttons and onDestroy can dismiss the dialog.
     */
    private var privacyDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_init)
        StatusBarHelper.setup(this)
        // A stored agreement skips the dialog and goes straight to the config request; decodeBool
        // gives false when the key was never written.
        if (kv.decodeBool(KEY_AGREED)) fetchConfig() else showPrivacyDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending timeouts stops them from logging or starting the ad after the
        // activity is gone.
        handler.removeCallbacks(attributionTimeout)
        handler.removeCallbacks(resetInstallTimeout)
        // clear() disposes the IP and ad-status subscriptions, so their results no longer reach
        // this activity, and the container stays usable.
        disposables.clear()
        // Dismissing here avoids leaking the dialog's window when the activity ends while it is
        // showing.
        privacyDialog?.dismiss()
    }

    private fun showPrivacyDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_privacy)
        // The dialog is not cancelable, so back or an outside touch cannot close it; only the two
        // buttons can.
        dialog.setCancelable(false)
        val text = SpannableString(getString(R.string.startup_privacy_content))
        val links = LinkActions(SplashSupplier(3, this), SplashSupplier(4, this))
        // Each title found in the text becomes a clickable ActionLinkSpan carrying type 0 or 1,
        // both sharing one LinkActions.
        for ((word, type) in listOf("《用户协议》" to 0, "《隐私政策》" to 1)) {
            // The string resource must contain both titles. A missing one gives -1 here, and
            // setSpan rejects the negative start.
            val start = text.indexOf(word)
            text.setSpan(ActionLinkSpan(links, type), start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val content = dialog.findViewById<TextView>(R.id.tv_privacy_content)
        content.text = text
        // LinkMovementMethod is what lets taps on the spans reach them.
        content.movementMethod = LinkMovementMethod.getInstance()
        // Each tap builds a fresh SplashSupplier and runs it immediately.
        dialog.findViewById<View>(R.id.btn_agree).setOnClickListener { SplashSupplier(1, this).invoke() }
        dialog.findViewById<View>(R.id.btn_disagree).setOnClickListener { SplashSupplier(2, this).invoke() }
        privacyDialog = dialog
        dialog.show()
    }

    fun fetchConfig() {
        // callbacks receives the answer as an ApiClient.ApiCallback, delivered on the main thread
        // by ApiHttpCallback.
        apiClient.getConfig(callbacks)
    }

    fun queryIpFullInfo(cities: Set<String>) {
        // The lookup is observed on the main thread and its Disposable kept for onDestroy. The
        // cities set travels inside DispatchFunction to the success handler.
        disposables.add(
            LocationHelper.queryIpFullInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SplashConsumer(4, DispatchFunction(0, this, cities)), SplashConsumer(3, SplashFunction(this, 3)))
        )
    }

    /** Once: the installed-app check, Umeng OAID (→ ad status) and SolarEngine attribution. */
    fun initSDK() {
        // Both the IP success path and the IP failure path call this; only the first call gets
        // past the flag.
        if (!sdkStarted.compareAndSet(false, true)) return
        // Checks whether any package of AdManager.slotList can be launched; the result is only
        // logged here.
        val installed = AppListHelper.hasLaunchablePackage(this, AdManager.slotList)
        LogX.e(TAG, "initSDK isLocation=${RemoteControlApplication.isLocation} inspackage=$installed")
        // Starts the 15 s wait for the OAID and ad-status answer; markResetInstallCheckDone
        // removes it when the answer comes first.
        handler.postDelayed(resetInstallTimeout, RESET_INSTALL_TIMEOUT_MS)
        UMConfigure.getOaid(this, callbacks)
        val config = SolarEngineConfig.Builder().build()
        config.setOnAttributionListener(callbacks)
        // A null appKey is passed as the empty string.
        SolarEngineManager.getInstance().initialize(this, AppUtils.appKey ?: "", config, callbacks)
        // Posted after initialize, so the 15 s attribution window counts from here. Whichever of
        // the timeout and the attribution result claims markAttributionAndSplashHandled first
        // moves on to the ad.
        handler.postDelayed(attributionTimeout, ATTRIBUTION_TIMEOUT_MS)
    }

    /** true only for the first of attribution result and timeout */
    fun markAttributionAndSplashHandled(): Boolean = attributionHandled.compareAndSet(false, true)

    fun cancelAttributionTimeout() {
        handler.removeCallbacks(attributionTimeout)
    }

    /** Records the install channel, then starts the ads. */
    fun applyAdSwitch(organic: Boolean) {
        // Organic and non-organic installs get different labels in AdManager.lastAdInfo before the
        // ad starts.
        AdManager.lastAdInfo = if (organic) "自然量" else "非自然量"
        initAdOnce()
    }

    /** Once: the first splash ad; AdManager goes on to MainActivity. */
    fun initAdOnce() {
        // The flag limits the splash ad to one load, whether the call comes from the attribution
        // path or from the timeout.
        if (!adStarted.compareAndSet(false, true)) return
        // Switches to the UI thread, whatever thread calls this, because the ad load uses a view
        // of this activity.
        runOnUiThread {
            // A finishing activity skips the load, but adStarted stays set, so no later call
            // retries it.
            if (isFinishing) return@runOnUiThread
            AdManager.loadSplashAd(this, findViewById<FrameLayout>(R.id.fl_splash_container), AdSettings.splashCodeId)
        }
    }

    fun markResetInstallCheckDone() {
        // Removing the timeout ends the 15 s wait. An answer that arrives after the timeout still
        // runs this again and logs the new resetInstall.
        handler.removeCallbacks(resetInstallTimeout)
        LogX.e(TAG, "resetInstall=${RemoteControlApplication.resetInstall}")
    }

    /** Sends one line to the log server. */
    fun uploadWithSpecificIp(text: String) {
        // Nothing is sent while AdManager.telemetryUploader is null. Success, failure and error go
        // to SplashFunction 4, SplashFunction 5 and TelemetryArgsFunction 1.
        AdManager.telemetryUploader?.uploadLog(text, SplashFunction(this, 4), SplashFunction(this, 5), TelemetryArgsFunction(1, this))
    }

    fun getAdStatus(request: AdStatusRequest) {
        // Observed on the main thread and kept in disposables, so onDestroy cancels a query that
        // is still running.
        disposables.add(
            LocationHelper.getAdStatus(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SplashConsumer(1, SplashFunction(this, 1)), SplashConsumer(2, SplashFunction(this, 2)))
        )
    }

    companion object {
        private const val KEY_AGREED = "privacy_agreed"
        private const val ATTRIBUTION_TIMEOUT_MS = 15000L
        private const val RESET_INSTALL_TIMEOUT_MS = 15000L
        /**
         * A bundled asset page, opened in BrowserActivity like the policy link.
         */
        const val AGREEMENT_URL = "file:///android_asset/rr.html"
        const val PRIVACY_URL = "https://api.app-docs.example/interfacedata/privacy-policy-244.html"

        @JvmStatic
        fun getDefaultKv(): MMKV = MMKV.defaultMMKV()

        @JvmStatic
        fun createApiClient(): ApiClient = ApiClient()

        @JvmStatic
        fun createTimeManager(act: SplashInitActivity): TimeCheckPrefs =
            TimeCheckPrefs.instance ?: synchronized(TimeCheckPrefs::class.java) {
                TimeCheckPrefs.instance ?: TimeCheckPrefs.factory(act.applicationContext).also { TimeCheckPrefs.instance = it }
            }

        @JvmStatic
        fun onAgreeClicked(act: SplashInitActivity): Any {
            // The dialog closes first, then consent is stored so the next launch skips it, then
            // the config request starts the sequence.
            act.privacyDialog?.dismiss()
            act.kv.encode(KEY_AGREED, true)
            act.fetchConfig()
            return Unit
        }

        @JvmStatic
        fun onDisagreeClicked(act: SplashInitActivity): Any {
            act.privacyDialog?.dismiss()
            // Declining closes the screen without storing anything, so the dialog returns on the
            // next launch.
            act.finish()
            return Unit
        }

        @JvmStatic
        fun onUserAgreementClicked(act: SplashInitActivity): Any = openPage(act, AGREEMENT_URL)

        @JvmStatic
        fun onPrivacyPolicyClicked(act: SplashInitActivity): Any = openPage(act, PRIVACY_URL)

        private fun openPage(act: SplashInitActivity, url: String): Any {
            // Both links open in BrowserActivity, with the address in the "url" extra.
            act.startActivity(Intent(act, BrowserActivity::class.java).putExtra("url", url))
            return Unit
        }

        // Rx Consumer bridges (SplashConsumer)
        @JvmStatic
        fun acceptIpInfoError(fn: IpInfoErrorCallback, t: Any) {
            // The bridges only forward the value; any cast happens inside the function they call.
            fn.invoke(t)
        }

        @JvmStatic
        fun acceptAdStatus(fn: SplashFunction, t: Any) {
            fn.invoke(t)
        }

        @JvmStatic
        fun acceptAdStatusError(fn: SplashFunction, t: Any) {
            fn.invoke(t)
        }

        @JvmStatic
        fun acceptIpFullInfoError(fn: SplashFunction, t: Any) {
            fn.invoke(t)
        }

        @JvmStatic
        fun acceptIpInfo(fn: DispatchFunction, t: Any) {
            fn.invoke(t)
        }

        @JvmStatic
        fun acceptIpFullInfo(fn: SplashFunction, t: Any) {
            fn.invoke(t)
        }

        // Result handlers (SplashFunction)
        @JvmStatic
        fun onIpInfoError(act: SplashInitActivity, e: Throwable): Any {
            // Only logs: unlike onIpFullInfoError, this sets no isLocation and does not call
            // initSDK.
            LogX.e(act.TAG, "IP查询失败: ${e.message}")
            return Unit
        }

        /** The server's answer for this OAID: show_ad decides resetInstall. */
        @JvmStatic
        fun onAdStatusSuccess(act: SplashInitActivity, data: OaidResponseData): Any {
            // show_ad goes straight into resetInstall, then the pending 15 s timeout is removed.
            RemoteControlApplication.resetInstall = data.show_ad
            act.markResetInstallCheckDone()
            return Unit
        }

        @JvmStatic
        fun onAdStatusError(act: SplashInitActivity, e: Throwable): Any {
            LogX.e(act.TAG, "getAdStatus失败: ${e.message}")
            // A failed query counts as false, so an error and a false show_ad end the same way.
            RemoteControlApplication.resetInstall = false
            act.markResetInstallCheckDone()
            return Unit
        }

        /** With no city the user counts as outside the target cities; the start goes on. */
        @JvmStatic
        fun onIpFullInfoError(act: SplashInitActivity, e: Throwable): Any {
            LogX.e(act.TAG, "IP详情查询失败: ${e.message}")
            // The failure text lands in lastAdInfo, and initSDK still runs, so a failed lookup
            // does not stop the start.
            AdManager.lastAdInfo = "IP查询失败${e.message}"
            RemoteControlApplication.isLocation = false
            act.initSDK()
            return Unit
        }

        @JvmStatic
        fun onUploadSuccess(act: SplashInitActivity, response: LogResponse): Any {
            // Posted to the main handler as CallbackRunnable 11, so the response is handled on the
            // main thread.
            act.handler.post(CallbackRunnable(11, act, response))
            return Unit
        }

        @JvmStatic
        fun handleLogResponse(act: SplashInitActivity, response: LogResponse) {
            // A debug line, so it appears only when LogX.isDebug is on.
            LogX.d(act.TAG, "日志上传成功: $response")
        }

        @JvmStatic
        fun onFailureMessage(act: SplashInitActivity, message: String): Any {
            LogX.e(act.TAG, "日志上传失败: $message")
            return Unit
        }

        @JvmStatic
        fun processNotificationPermission(act: SplashInitActivity, code: Int, message: String): Any {
            // Logs the code and message that the upload's error path hands over.
            LogX.e(act.TAG, "日志上传出错: $code $message")
            return Unit
        }

        /**
         * The IP lookup's answer: its city ("广东省深圳市 电信" → "深圳市") and the time are kept for
         * 12 h (LocationCheckTask); the user is in a target city when the name without "市" is listed.
         */
        @JvmStatic
        fun handleIpFullInfo(act: SplashInitActivity, cities: Set<String>, data: IpData): Any? {
            val city = cityOf(data.location)
            act.kv.encode("LocationcityName", city)
            // The save time is written right after the city name, which is what the 12 h cache
            // check reads.
            act.timeManager.prefs.edit().putLong("save_time", System.currentTimeMillis()).apply()
            // For example, "深圳市" is looked up as "深圳". replace removes every "市" in the name, not
            // only the last one.
            RemoteControlApplication.isLocation = cities.contains(city.replace("市", ""))
            LogX.e(act.TAG, "IP城市---$city isLocation=${RemoteControlApplication.isLocation}")
            act.initSDK()
            return Unit
        }

        private fun cityOf(location: String): String {
            // Keeps the text before the first space, then drops everything up to "省" or "自治区" when
            // present. For example, "内蒙古自治区呼和浩特市 电信" becomes "呼和浩特市".
            val area = location.substringBefore(' ').substringAfter("省").substringAfter("自治区")
            val end = area.indexOf('市')
            // Without "市" the whole area comes back, and an empty location gives the empty string,
            // which matches no listed city.
            return if (end >= 0) area.substring(0, end + 1) else area
        }

        // Timeouts (LocationCheckTask 0, 1)
        @JvmStatic
        fun runAttributionTimeout(act: SplashInitActivity) {
            // If an attribution result already claimed the flag, the timeout returns here and does
            // nothing.
            if (!act.markAttributionAndSplashHandled()) return
            LogX.e(act.TAG, "15s没有请求到渠道量")
            // Records the timeout text in lastAdInfo and starts the ad without an attribution
            // result.
            AdManager.lastAdInfo = "15s没有请求到渠道量"
            act.initAdOnce()
        }

        @JvmStatic
        fun onResetInstallTimeout(act: SplashInitActivity) {
            LogX.e(act.TAG, "OAID/广告状态超时")
            // Ends the wait and leaves resetInstall at whatever value it already had.
            act.markResetInstallCheckDone()
        }
    }
}
