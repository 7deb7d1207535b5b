/*
 * A Robolectric test that opens the mine tab, taps each row and reads the intent it started. Two
 * rows open BrowserActivity with a url extra, one opens AppInfoActivity, and one opens the system
 * details page of this app through an ACTION_APPLICATION_DETAILS_SETTINGS intent.
 */
package com.cysania.android.remote.ui.fragment

import android.provider.Settings
import android.view.View
import com.cysania.android.ktslwnykq.AppInfoActivity
import com.cysania.android.ktslwnykq.BrowserActivity
import com.cysania.android.ktslwnykq.startMain
import com.xinxing.android.wngjktykq.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The mine tab's rows. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    @Test
    fun rowsOpenAgreementPrivacyAboutAndAppSettings() {
        val main = startMain()
        main.findViewById<View>(R.id.tab_mine).performClick()
        // Clicks, then pops the intent just started, so a row that starts nothing yields null and
        // the !! that follows fails.
        fun tap(id: Int) = main.findViewById<View>(id).performClick().let { shadowOf(main).nextStartedActivity }

        tap(R.id.tv_xieyi_user).let {
            assertEquals(BrowserActivity::class.java.name, it.component!!.className)
            // The user agreement loads from the app's bundled assets, while the privacy policy
            // loads from a web address.
            assertEquals("file:///android_asset/rr.html", it.getStringExtra("url"))
        }
        tap(R.id.tv_xieyi_yinsi).let {
            assertEquals(BrowserActivity::class.java.name, it.component!!.className)
            assertEquals("https://api.app-docs.example/interfacedata/privacy-policy-244.html", it.getStringExtra("url"))
        }
        assertEquals(AppInfoActivity::class.java.name, tap(R.id.tv_about).component!!.className)
        tap(R.id.tv_setting).let {
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, it.action)
            // The data is a package: URI naming the application id, the same package as the R
            // class, not the package of the test classes.
            assertEquals("package:com.xinxing.android.wngjktykq", it.dataString)
        }
    }
}
