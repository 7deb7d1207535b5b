/*
 * Runs SplashInitActivity against one MockWebServer that answers every remote host. System
 * properties route the host and three ports to it. Its dispatcher serves the checked-in config
 * (with 北京 swapped for 深圳), an IP lookup answering 深圳市, an ad-status flag, and a plain ok for
 * anything else. Every request path is logged in hits so tests can count calls. setUp clears the
 * static flags and AdManager city sets that a start writes, and waitUntil pumps the main looper
 * while background network calls finish.
 */
package com.cysania.android.ktslwnykq.startup

import android.os.Looper
import android.text.Spanned
import android.view.View
import android.widget.TextView
import app.ads.AdManager
import app.events.ActionLinkSpan
import app.events.TimeCheckPrefs
import app.ads.AdConfig
import com.cysania.android.ktslwnykq.BrowserActivity
import com.cysania.android.ktslwnykq.MainActivity
import com.cysania.android.ktslwnykq.RemoteControlApplication
import com.xinxing.android.wngjktykq.R
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The start: consent, config (3 tries), the 12-hour city rule, SDK init, then MainActivity. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    companion object {
        /**
         * Read relative to the test run's working directory.
         */
        private val CONFIG = File("stubs/server/config.json").readText()
        /**
         * A thread-safe list, because the dispatcher adds from server threads while the test
         * thread reads.
         */
        private val hits = CopyOnWriteArrayList<String>()
        /**
         * Volatile so the dispatcher thread sees the change the test thread makes.
         */
        @Volatile private var configUp = true

        // One server for all tests: LocationHelper keeps the services it made with the first port.
        private val server: MockWebServer by lazy {
            MockWebServer().apply {
                dispatcher = object : Dispatcher() {
                    override fun dispatch(request: RecordedRequest): MockResponse {
                        val path = request.path
                        hits.add(path)
                        return when {
                            path.startsWith("/api/v1/config/getConfig") ->
                                if (configUp) MockResponse().setBody(CONFIG.replace("\"北京\"", "\"深圳\""))
                                else MockResponse().setResponseCode(503)
                            path.startsWith("/api/getconfig") -> MockResponse().setBody(
                                """{"status":"0","t":"","set_cache_time":"","data":[{"ExtendedLocation":"",""" +
                                    """"OriginQuery":"","location":"广东省深圳市 电信","origip":""}]}"""
                            )
                            path.startsWith("/api/v1/config/getAdStatus") -> MockResponse().setBody("""{"code":200,"show_ad":true}""")
                            else -> MockResponse().setBody("""{"code":200,"msg":"ok"}""")
                        }
                    }
                }
                start()
            }
        }
    }

    private val app = shadowOf(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        System.setProperty("remote.host", "127.0.0.1")
        // All three ports map to the one server port.
        for (port in listOf(8081, 8084, 8086)) System.setProperty("remote.port.$port", server.port.toString())
        TimeCheckPrefs.instance = null
        AdManager.slotSet.clear()
        AdManager.slotList.clear()
        RemoteControlApplication.isLocation = false
        RemoteControlApplication.isInit = false
        configUp = true
        hits.clear()
    }

    /**
     * Up to 300 rounds of 20 ms, about six seconds, idling the looper each round so posted
     * callbacks run; fails if the condition never holds.
     */
    private fun waitUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    private fun start() = Robolectric.buildActivity(SplashInitActivity::class.java).setup().get()

    private fun dialogView(id: Int): View = ShadowDialog.getLatestDialog().findViewById(id)

    @Test
    fun agreeFetchesConfigChecksCityInitsSdksAndLandsOnMain() {
        val activity = start()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Nothing is requested before consent is given.
        assertTrue(hits.isEmpty())
        val content = dialogView(R.id.tv_privacy_content) as TextView
        val text = content.text as Spanned
        // The first ActionLinkSpan in the privacy text opens BrowserActivity on the asset page.
        // Peek then next removes it, so the later wait sees only the next start.
        text.getSpans(0, text.length, ActionLinkSpan::class.java)[0].onClick(content)
        assertEquals(BrowserActivity::class.java.name, app.peekNextStartedActivity().component!!.className)
        assertEquals("file:///android_asset/rr.html", app.nextStartedActivity.getStringExtra("url"))

        dialogView(R.id.btn_agree).performClick()
        // The next start after agreeing is MainActivity, once config, city and SDK init are done.
        waitUntil { app.peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, app.nextStartedActivity.component!!.className)
        assertEquals(1, hits.count { it.startsWith("/api/v1/config/getConfig") })
        // The stored city comes from the IP lookup's location string.
        assertEquals("深圳市", activity.kv.decodeString("LocationcityName"))
        assertTrue(RemoteControlApplication.isLocation) // 深圳 is a target city of the served config
        assertTrue(RemoteControlApplication.isInit) // attribution arrived
        assertTrue(AdManager.telemetryUploader != null)
    }

    @Test
    fun disagreeClosesTheApp() {
        val activity = start()
        dialogView(R.id.btn_disagree).performClick()
        assertTrue(activity.isFinishing)
        assertTrue(hits.isEmpty())
    }

    @Test
    fun serverDownTriesThreeTimesThenTheIpLookupDecides() {
        configUp = false
        val activity = start()
        dialogView(R.id.btn_agree).performClick()
        waitUntil { activity.kv.decodeString("LocationcityName") != null }
        // Each failed config fetch retries, so both the counter and the server see exactly three
        // config requests.
        assertEquals(3, activity.retryCount)
        assertEquals(3, hits.count { it.startsWith("/api/v1/config/getConfig") })
        assertEquals("深圳市", activity.kv.decodeString("LocationcityName"))
        assertFalse(RemoteControlApplication.isLocation) // no config, so no target cities
    }

    @Test
    fun cityIsKeptFor12HoursThenLookedUpAgain() {
        val activity = start()
        // The city is preloaded in slotSet and MMKV. A save_time 11 hours old is inside the
        // 12-hour window, so the task uses the cached city and makes no IP lookup.
        AdManager.slotSet.add("深圳")
        activity.kv.encode("LocationcityName", "深圳市")
        val prefs = activity.timeManager.prefs
        prefs.edit().putLong("save_time", System.currentTimeMillis() - 11 * 3600_000L).apply()
        LocationCheckTask(2, activity).run()
        assertTrue(RemoteControlApplication.isLocation)
        assertFalse(hits.any { it.startsWith("/api/getconfig") })

        // At 13 hours the window has passed, so the task looks up again and rewrites save_time;
        // waiting for a newer value catches that write.
        val old = System.currentTimeMillis() - 13 * 3600_000L
        prefs.edit().putLong("save_time", old).apply()
        LocationCheckTask(2, activity).run()
        waitUntil { prefs.getLong("save_time", 0) > old }
        assertTrue(hits.any { it.startsWith("/api/getconfig") })
    }

    @Test
    fun configParse() {
        val json = JSONObject(CONFIG)
        val config = AdConfig.parse(json)
        assertEquals("887000001", config.adConfigResParams.splashCodeId)
        // interstitialCodeId parses as a boolean, not an id string.
        assertTrue(config.adConfigResParams.interstitialCodeId)
        assertEquals(listOf("北京", "上海"), config.citys)
        assertEquals(60000L, config.loopIntervalMs)
        // citys is optional and parses to null when absent, while a missing adConfigResParams
        // makes parse throw JSONException.
        json.remove("citys")
        assertNull(AdConfig.parse(json).citys)
        json.remove("adConfigResParams")
        assertThrows(JSONException::class.java) { AdConfig.parse(json) }
    }
}
