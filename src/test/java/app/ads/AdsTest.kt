/*
 * Robolectric tests that drive AdManager and the splash screens and read their effects from MMKV
 * counters, started activities and a local MockWebServer. AdManager and AdSettings hold static
 * state, so reset restores their defaults both before and after each test. setUp also points the
 * log upload client at the server through system properties. Time passes only through idle, which
 * advances the main looper's clock and runs what was posted to it.
 */
package app.ads

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import app.ads.AdManager.RewardAdCallback
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import com.cysania.android.ktslwnykq.MainActivity
import com.cysania.android.ktslwnykq.RemoteControlApplication
import com.cysania.android.ktslwnykq.network.telemetry.TelemetryUploadManager
import com.cysania.android.ktslwnykq.startup.SplashAdActivity
import com.tencent.mmkv.MMKV
import com.xinxing.android.wngjktykq.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf

/** The ad jobs on the stand-in SDK: splash, page interstitial gates, feed, reward, timed loop, eCPM gate. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Advances the paused main looper by the given seconds and runs every task due by then; 0 runs
     * only what is already due.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    /**
     * The int stored under "aipu", which the assertions use as the count of interstitials shown.
     */
    private fun shows() = MMKV.defaultMMKV().decodeInt("aipu")
    private fun page() = Robolectric.buildActivity(Activity::class.java).setup().get()

    companion object {
        /** Log upload server (port 8084 of the host setting); the upload client keeps the first port it is given. */
        private val server by lazy {
            MockWebServer().apply {
                dispatcher = object : Dispatcher() {
                    override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"code":200,"msg":"ok"}""")
                }
                start()
            }
        }
    }

    @Before
    fun setUp() {
        System.setProperty("remote.host", "127.0.0.1")
        System.setProperty("remote.port.8084", server.port.toString())
        AdManager.telemetryUploader = TelemetryUploadManager.getInstance(RuntimeEnvironment.getApplication())
        reset()
    }

    /** The defaults, whatever an earlier test (or an applied config) left in these statics; also left so for later tests. */
    @After
    fun reset() {
        AdManager.stopScheduledInterstitial()
        System.clearProperty("remote.port.443")
        AdManager.requestCounter.set(0)
        AdManager.shownOnceActivities.clear()
        AdManager.onlyShowOnce = false; AdManager.pendingFlag = false; AdManager.logEnabled = false
        AdManager.loopIntervalMs = 5000; AdManager.loopPaused = false; AdManager.pageIntervalMode = 1
        RemoteControlApplication.isLocation = false
        MediationBaseManager.ecpm = "0"
        AdSettings.countSplashEcpm = false; AdSettings.countInterstitialEcpm = false
        AdSettings.countRewardEcpm = false; AdSettings.ecpmCountMode = 0
        AdSettings.maxEcpmShows = 0; AdSettings.minShowsForAverage = 0
        AdSettings.minAverageEcpm = 0.0
    }

    @Test
    fun splashClosesIntoSecondSplashOnceThenMain() {
        val first = Robolectric.buildActivity(SplashAdActivity::class.java).setup().get()
        idle()
        // The first splash starts another SplashAdActivity and finishes; launching that intent
        // gives the second splash, which moves on to MainActivity.
        val second = shadowOf(first).nextStartedActivity
        assertEquals(SplashAdActivity::class.java.name, second.component!!.className)
        assertTrue(first.isFinishing)
        val again = Robolectric.buildActivity(SplashAdActivity::class.java, second).setup().get()
        idle()
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun firstSplashShowSendsTheConversionReportThroughTheHostSetting() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            Bundle().apply { putString("channel", "xiaomi") }
        // Routes the report, whose host setting uses port 443, to the same mock server.
        System.setProperty("remote.port.443", server.port.toString())
        Robolectric.buildActivity(SplashAdActivity::class.java).setup()
        idle()
        // Skips other requests until one hits /global/log; a 5 s timeout yields null, which ends
        // the sequence and makes first throw NoSuchElementException.
        val report = generateSequence { server.takeRequest(5, TimeUnit.SECONDS) }.first { it.path.startsWith("/global/log") }
        assertEquals("APP_ADDICTION", report.requestUrl.queryParameter("conv_type"))
        assertTrue(MMKV.defaultMMKV().decodeBool("isFirstSplashAdShow"))
    }

    @Test
    fun pageInterstitialShowsOncePerScreenWithOnlyShowOnce() {
        AdManager.onlyShowOnce = true
        val a = page()
        AdManager.loadInterstitial(a); idle()
        AdManager.loadInterstitial(a); idle()
        assertEquals(1, shows())
    }

    @Test
    fun targetCityCountAndPageIntervalLimitInterstitials() {
        RemoteControlApplication.isLocation = true
        // With limit 1 only the first of the two loads shows. After the limit is raised, the next
        // pair adds one show, not two, and the third load shows only once lastInterstitialTime is
        // moved back a full interval.
        AdManager.interstitialShowLimit = 1
        AdManager.pageIntervalMode = 1
        val a = page()
        AdManager.loadInterstitial(a); idle()
        AdManager.loadInterstitial(a); idle()
        assertEquals(1, shows())

        AdManager.interstitialShowLimit = 10
        AdManager.pageIntervalMode = 0
        AdManager.loadInterstitial(a); idle()
        AdManager.loadInterstitial(a); idle()
        assertEquals(2, shows())
        AdManager.lastInterstitialTime -= AdManager.pageIntervalMs // the interval has passed (app code reads the real clock)
        AdManager.loadInterstitial(a); idle()
        assertEquals(3, shows())
    }

    @Test
    fun feedFillsProfileContainer() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertEquals(1, main.findViewById<FrameLayout>(R.id.fl_content).childCount)
    }

    @Test
    fun rewardVideoReportsClosedWithReward() {
        // A list rather than a flag also catches a second close call.
        val closed = ArrayList<Boolean>()
        AdManager.loadRewardVideoAd(page(), null, object : RewardAdCallback {
            override fun onAdClosed(rewarded: Boolean) { closed.add(rewarded) }
            override fun onVideoComplete() {}
        })
        idle()
        assertEquals(listOf(true), closed)
    }

    @Test
    fun timedLoopShowsEveryIntervalAndStopsInBackground() {
        AdManager.pendingFlag = true
        AdManager.logEnabled = true
        val page = Robolectric.buildActivity(Activity::class.java).setup()
        // At the default 5000 ms this is 5 s; each such step adds exactly one show while the page
        // is in front.
        idle(AdManager.loopIntervalMs / 1000)
        assertEquals(1, shows())
        idle(AdManager.loopIntervalMs / 1000)
        assertEquals(2, shows())
        // Moving the page to the background is what ends the loop; three more intervals then pass
        // with no new show.
        page.pause().stop()
        idle(AdManager.loopIntervalMs * 3 / 1000)
        assertEquals(2, shows())
        assertFalse(AdManager.loopRunning)
    }

    @Test
    fun lowAverageEcpmSetsSwitchAndStopsLoads() {
        // The average is checked only from the second show on. After one show at 5 nothing
        // changes; after two, the average of 5 is below 10, the switch turns on, and the third
        // load is refused.
        AdSettings.countInterstitialEcpm = true; AdSettings.minShowsForAverage = 2
        AdSettings.minAverageEcpm = 10.0; AdSettings.maxEcpmShows = 100
        MediationBaseManager.ecpm = "5"
        val a = page()
        AdManager.loadInterstitial(a); idle()
        assertFalse(MMKV.defaultMMKV().decodeBool("ecpmswitch"))
        AdManager.loadInterstitial(a); idle()
        assertTrue(MMKV.defaultMMKV().decodeBool("ecpmswitch"))
        AdManager.loadInterstitial(a); idle()
        assertEquals(2, shows())
    }

    /** A non-numeric eCPM counts as 0.0 on interstitial, reward and splash shows alike. */
    @Test
    fun nonNumericEcpmCountsAsZeroOnEveryShow() {
        AdSettings.countSplashEcpm = true; AdSettings.countInterstitialEcpm = true
        AdSettings.countRewardEcpm = true; AdSettings.maxEcpmShows = 100
        // minShowsForAverage 100 keeps the average check from firing, so all three shows are
        // counted.
        AdSettings.minShowsForAverage = 100
        MediationBaseManager.ecpm = ""
        val a = page()
        AdManager.loadInterstitial(a); idle()
        AdManager.showRewardAd(a, null) {}; idle()
        Robolectric.buildActivity(SplashAdActivity::class.java).setup(); idle()
        // The three counted shows land in "eipu", and the eCPM value stored under "erpu" stays
        // 0.0.
        assertEquals(3, MMKV.defaultMMKV().decodeInt("eipu"))
        assertEquals(0.0, MMKV.defaultMMKV().decodeDouble("erpu"), 0.0)
    }

    @Test
    fun showCountLimitSetsSwitchAndStopsLoads() {
        // maxEcpmShows 1 turns the switch on at the first counted show, while minShowsForAverage
        // 100 holds off the average check. After that neither the reward ad nor another
        // interstitial shows, so closed stays false.
        AdSettings.countInterstitialEcpm = true; AdSettings.maxEcpmShows = 1
        AdSettings.minShowsForAverage = 100
        MediationBaseManager.ecpm = "500"
        val a = page()
        AdManager.loadInterstitial(a); idle()
        assertTrue(MMKV.defaultMMKV().decodeBool("ecpmswitch"))
        var closed = false
        AdManager.showRewardAd(a, null) { closed = true }
        AdManager.loadInterstitial(a); idle()
        assertEquals(1, shows())
        assertFalse(closed)
    }

    /** Own sandbox (an extra instrumented package), so the upload client is made here with this server's port. */
    @Test
    @Config(instrumentedPackages = ["app.ads.logtest"])
    fun logLinesReachTheServer() {
        AdManager.uploadLog("广告次数限制达到")
        // takeRequest waits up to 5 s and returns null on timeout, so the !! fails the test if no
        // upload arrives.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/v1/log/upload", request.path)
        assertTrue(request.body.readUtf8().contains("广告次数限制达到"))
    }
}
