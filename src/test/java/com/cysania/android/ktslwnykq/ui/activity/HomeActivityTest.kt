/*
 * Robolectric tests that start HomeActivity in a local JVM, tap its views and read back what the
 * platform shadows recorded: the latest toast, the torch mode of a registered camera, the window
 * brightness, the latest dialog and each intent the activity started. The private helpers walk the
 * decor view tree, so a card is found by its visible title text rather than by an id. Every test
 * builds a fresh activity through open(). The static ads flag is reset before each test, so only
 * the test that turns it on sees the progress-dialog path.
 */
package com.cysania.android.ktslwnykq.ui.activity

import android.hardware.camera2.CameraManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ads.AdManager
import com.cysania.android.ktslwnykq.feature.remote.RemoteBrandListActivity
import com.cysania.android.ktslwnykq.feature.remote.RemoteDashboardActivity
import com.cysania.android.ktslwnykq.widget.ProgressDialog
import com.xinxing.android.wngjktykq.R
import java.time.Duration
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The toolbox: its cards and menus, its tools, and the menus that open the remotes. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    @Before
    fun adsOff() {
        // AdManager.logEnabled is static and outlives a single test. Without this reset, the
        // second test would leave it on for later tests, where a menu click then shows the
        // progress dialog instead of starting the brand list at once.
        AdManager.logEnabled = false
    }

    /**
     * setup() drives the activity through create, start and resume and makes it visible, so its
     * views exist and take clicks.
     */
    private fun open() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /**
     * Depth-first, it collects the text of every TextView whatever its visibility, so a hidden
     * view's text still counts in containsAll.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first TextView, in depth-first order, whose text equals the given text exactly,
     * or null if none does. The callers turn that null into a NullPointerException through !!.
     */
    private fun find(v: View, text: String): TextView? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Taps the grid card whose title is [title] and answers the toast it shows. */
    private fun tap(a: HomeActivity, title: String): String {
        (find(a.window.decorView, title)!!.parent as View).performClick()
        // ShadowToast answers only the most recent toast, so the result is the message left by
        // this click.
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun toolboxShowsCardsAndEachToolAnswers() {
        // The shadow CameraManager has no cameras until one is added. Registering id "0" with
        // empty characteristics gives the torch a camera, and getTorchMode later reads back the
        // mode set for that id.
        val camera = "0"
        val cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
        shadowOf(cameras).addCamera(camera, ShadowCameraCharacteristics.newCameraCharacteristics())
        val a = open()
        val shown = texts(a.window.decorView)
        // Only membership is checked, not order. The emoji and the padded menu labels must match
        // the view text character for character, including the two spaces.
        assertTrue(shown.containsAll(listOf("生活工具箱", "手电筒", "振动测试", "夜间护眼", "省电建议", "🔮", "📺  电视遥控", "📋  我的遥控器")))
        assertEquals(View.GONE, a.findViewById<View>(R.id.top_bar).visibility)
        // find fails with a NullPointerException if the label is absent from the tree. isShown is
        // false when the label or any of its ancestors is not VISIBLE.
        assertFalse(find(a.window.decorView, "添加遥控器")!!.isShown)

        // Each torch tap toggles: the first one must report on in both the toast and the shadow's
        // torch mode, and the second must report off in both.
        assertEquals("手电筒已开启", tap(a, "手电筒"))
        assertTrue(shadowOf(cameras).getTorchMode(camera))
        assertEquals("手电筒已关闭", tap(a, "手电筒"))
        assertFalse(shadowOf(cameras).getTorchMode(camera))

        assertEquals("夜灯模式已开启（降低屏幕亮度）", tap(a, "夜间护眼"))
        // The delta is zero, so night mode must put exactly 0.15f into the window attributes.
        assertEquals(0.15f, a.window.attributes.screenBrightness, 0f)
        assertEquals("夜灯模式已关闭", tap(a, "夜间护眼"))

        assertEquals("振动测试已触发", tap(a, "振动测试"))
        // The exact tip is not fixed by this test; either of two prefixes passes.
        assertTrue(tap(a, "省电建议").let { it.startsWith("今日小贴士") || it.startsWith("温馨提示") })
    }

    @Test
    fun menuOpensBrandListThroughProgressDialogWhenAdsAreOn() {
        // This is set after the @Before reset, so it holds only for this test's activity.
        AdManager.logEnabled = true
        val a = open()
        a.findViewById<View>(R.id.menu_third).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ProgressDialog && dialog.isShowing)
        // nextStartedActivity pops the queue of started intents, so null here proves the click has
        // started nothing yet while the dialog shows.
        assertEquals(null, shadowOf(a).nextStartedActivity)
        // Advances the main looper's clock by 25 seconds and runs everything posted up to then.
        // That must include closing the dialog and starting the brand list; work delayed past that
        // would fail the asserts that follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25))
        assertFalse(dialog.isShowing)
        val next = shadowOf(a).nextStartedActivity
        assertEquals(RemoteBrandListActivity::class.java.name, next.component!!.className)
        // getIntExtra falls back to 0, which no expected type uses, so a missing extra fails
        // rather than passing.
        assertEquals(1, next.getIntExtra("remote_type", 0))
    }

    @Test
    fun menusMapToRemoteTypesAndTheFifthOpensTheDashboard() {
        val a = open()
        // Each click pops its own intent, so the pairs are checked one at a time: first 2, second
        // 3, fourth 4, each with scene_type 1. Ads are off here, so every start must happen
        // without idling the looper.
        listOf(R.id.menu_first to 2, R.id.menu_second to 3, R.id.menu_fourth to 4).forEach { (id, type) ->
            a.findViewById<View>(id).performClick()
            val next = shadowOf(a).nextStartedActivity
            assertEquals(RemoteBrandListActivity::class.java.name, next.component!!.className)
            assertEquals(type, next.getIntExtra("remote_type", 0))
            assertEquals(1, next.getIntExtra("scene_type", 0))
        }
        a.findViewById<View>(R.id.menu_fifth).performClick()
        // The fifth menu opens the dashboard, and none of its extras are checked.
        assertEquals(RemoteDashboardActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
