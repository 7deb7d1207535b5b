/*
 * Drives MainActivity's bottom bar under Robolectric and checks two things after each tap: which
 * tab fragment is the only visible one, and which tab icon alone is selected. The last test opens
 * AppInfoActivity and BrowserActivity directly. Each test builds a fresh activity through the
 * field initialisers calling startMain. The only state shared between tests is
 * AdSettings.feedCodeId, which startMain sets before the activity is built.
 */
package com.cysania.android.ktslwnykq

import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import app.ads.AdSettings
import com.cysania.android.remote.ui.fragment.AlmanacFragment
import com.cysania.android.remote.ui.fragment.HomeFragment
import com.cysania.android.remote.ui.fragment.ProfileFragment
import com.xinxing.android.wngjktykq.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen as the splash leaves it: the start-up config has set the feed ad id. */
fun startMain(): MainActivity {
    // Set before buildActivity so the activity's create and setup already see a feed ad id, the
    // state the splash leaves behind.
    AdSettings.feedCodeId = "feed"
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** The bottom tabs: which fragment shows and which tab is highlighted; the about and browser pages. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val main = startMain()
    private val bar = main.binding.bottomBar

    /** The one tab fragment not hidden, and the one highlighted tab icon. */
    private fun shown() = main.supportFragmentManager.fragments.single { !it.isHidden }.javaClass
    /**
     * Both helpers use single, which throws unless exactly one fragment is unhidden and exactly
     * one icon is selected, so every call also asserts that the tabs are exclusive.
     */
    private fun highlighted() = listOf(bar.ivIndex, bar.ivTool, bar.ivCalendar, bar.ivMine).single { it.isSelected }

    @Test
    fun indexTabIsShownFirst() {
        assertEquals(HomeFragment::class.java, shown())
        assertEquals(bar.ivIndex, highlighted())
        // toInt wraps the ARGB long literal to the signed Int that currentTextColor returns, so
        // the two compare equal.
        assertEquals(0xff2ba3fa.toInt(), bar.tvIndex.currentTextColor)
    }

    @Test
    fun calendarTabShowsTheCalendar() {
        bar.tabCalendar.performClick()
        assertEquals(AlmanacFragment::class.java, shown())
        assertEquals(bar.ivCalendar, highlighted())
        assertEquals(0xff3b86fc.toInt(), bar.tvCalendar.currentTextColor)
    }

    @Test
    fun mineTabShowsTheProfile() {
        bar.tabMine.performClick()
        assertEquals(ProfileFragment::class.java, shown())
        assertEquals(bar.ivMine, highlighted())
        // Returning to the first tab must hide the profile again; if both stayed unhidden, single
        // in shown() would throw.
        bar.tabIndex.performClick()
        assertEquals(HomeFragment::class.java, shown())
        assertEquals(bar.ivIndex, highlighted())
    }

    @Test
    fun toolTabOnlyMovesTheHighlight() {
        // The tool tab changes only the selected icon: the fragment stays HomeFragment.
        bar.tabTool.performClick()
        assertEquals(HomeFragment::class.java, shown())
        assertEquals(bar.ivTool, highlighted())
    }

    @Test
    fun aboutAndBrowserPagesShowTheirContentAndClose() {
        val about = Robolectric.buildActivity(AppInfoActivity::class.java).setup().get()
        assertEquals("万能遥控器", about.findViewById<TextView>(R.id.tv_app_name).text.toString())
        assertEquals("版本 1.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
        about.findViewById<TextView>(R.id.iv_close).performClick()
        assertTrue(about.isFinishing)

        val intent = android.content.Intent().putExtra("url", "file:///android_asset/rr.html")
        // BrowserActivity loads whatever the "url" extra holds, and the WebView shadow records it
        // as lastLoadedUrl without loading anything.
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        val web = browser.findViewById<WebView>(R.id.web_view)
        assertEquals("file:///android_asset/rr.html", shadowOf(web).lastLoadedUrl)
        assertFalse(browser.isFinishing)
        browser.findViewById<TextView>(R.id.iv_close).performClick()
        // Unlike the about page, whose click finishes it at once, the browser's close is checked
        // only after the main looper has run its queued work.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(browser.isFinishing)
    }
}
