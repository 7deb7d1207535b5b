/*
 * Makes the activity's status bar transparent with dark icons, then pads the view so its content
 * starts below the bar; both public entry points end in fitStatusBar.
 */
package util

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

/** Transparent status bar with dark icons, and content kept below it. */
object StatusBarHelper {
    @JvmStatic
    fun setup(activity: Activity) {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }

    /** pads [view] by the status bar's height */
    @JvmStatic
    fun fitStatusBar(activity: Activity?, view: View) {
        activity?.let { setup(it) }
        // Read once, so each insets pass sets the original padding plus the bar height instead of
        // adding again: padding 8 with a 24 px bar stays 32.
        val top = view.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bar = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            v.setPadding(v.paddingLeft, top + bar, v.paddingRight, v.paddingBottom)
            insets
        }
        // Triggers a dispatch so the listener also runs for a view that is already attached.
        ViewCompat.requestApplyInsets(view)
    }

    @JvmStatic
    fun setup(fragment: Fragment, view: View) = fitStatusBar(fragment.activity, view)
}
