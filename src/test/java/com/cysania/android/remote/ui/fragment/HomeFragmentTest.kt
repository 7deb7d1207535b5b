/*
 * Robolectric tests of the index tab: each click on an entry is followed by a read of the intent
 * it started or the toast it showed. The activity comes from startMain in a field initialiser, and
 * JUnit makes a new test instance per method, so every test gets a fresh main screen.
 * AdManager.logEnabled is turned on only inside one test and switched off after each, so it cannot
 * leak into tests that expect immediate starts.
 */
package com.cysania.android.remote.ui.fragment

import android.view.View
import app.ads.AdManager
import com.cysania.android.ktslwnykq.GenCodeActivity
import com.cysania.android.ktslwnykq.startMain
import com.cysania.android.ktslwnykq.feature.remote.AddRemoteDeviceActivity
import com.cysania.android.ktslwnykq.feature.remote.InfraredUnavailableActivity
import com.cysania.android.ktslwnykq.feature.remote.RemoteBrandListActivity
import com.cysania.android.ktslwnykq.feature.remote.RemoteDashboardActivity
import com.cysania.android.ktslwnykq.startup.SpeechInputActivity
import com.cysania.android.ktslwnykq.ui.activity.HomeActivity
import com.cysania.android.ktslwnykq.widget.ProgressDialog
import com.xinxing.android.wngjktykq.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The index tab: remote types, tips and the six entries. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val main = startMain()

    @After
    fun tearDown() {
        // Runs even when an assert fails, so the static flag set in the middle of a test never
        // reaches another test.
        AdManager.logEnabled = false
    }

    private fun tap(id: Int) = main.findViewById<View>(id).performClick()

    @Test
    fun remoteTypesOpenTheBrandListOrTheProgressDialog() {
        // Each click's intent is popped before the next click, so every pair is checked against
        // its own click. getIntExtra falls back to 0, so a missing extra fails.
        val types = mapOf(R.id.tv_type_tv to 2, R.id.tv_type_projector to 3, R.id.tv_type_ac to 1, R.id.tv_type_fan to 4)
        for ((id, type) in types) {
            tap(id)
            val started = shadowOf(main).nextStartedActivity
            assertEquals(RemoteBrandListActivity::class.java.name, started.component!!.className)
            assertEquals(type, started.getIntExtra("remote_type", 0))
        }
        // With the flag on, the same fan entry must show a ProgressDialog and start nothing yet.
        // The test does not idle the looper, so what follows the dialog is not checked here.
        AdManager.logEnabled = true
        tap(R.id.tv_type_fan)
        assertTrue(ShadowDialog.getLatestDialog() is ProgressDialog)
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun entriesOpenTheirScreens() {
        val entries = listOf(
            R.id.tv_my_remotes to RemoteDashboardActivity::class.java,
            R.id.tv_add_remote to AddRemoteDeviceActivity::class.java,
            R.id.tv_gen_code to GenCodeActivity::class.java,
            R.id.tv_speech to SpeechInputActivity::class.java,
            R.id.tv_toolbox to HomeActivity::class.java,
            R.id.tv_infrared to InfraredUnavailableActivity::class.java
        )
        // nextStartedActivity removes the intent it returns, so each assert sees only the screen
        // opened by that tap.
        for ((id, screen) in entries) {
            tap(id)
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun tipsShowAToast() {
        tap(R.id.tv_tv_tips)
        // Only the prefix is checked. The life tips accept the same two prefixes as the toolbox's
        // tips card.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("电视小贴士"))
        tap(R.id.tv_life_tips)
        assertTrue(ShadowToast.getTextOfLatestToast().run { startsWith("今日小贴士") || startsWith("温馨提示") })
    }
}
