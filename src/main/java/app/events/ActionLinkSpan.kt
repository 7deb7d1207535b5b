/*
 * Text span that, when clicked, invokes one of two stored link actions, chosen by an integer
 * selector.
 */
package app.events

import android.text.style.ClickableSpan
import android.view.View
import com.cysania.android.ktslwnykq.startup.SplashSupplier

class ActionLinkSpan(private val target: links.LinkActions, private val actionType: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Only 0 picks the first action; every other value picks the second.
        when (actionType) {
            0 -> (target.firstAction as SplashSupplier).invoke()
            else -> (target.secondAction as SplashSupplier).invoke()
        }
    }
}
