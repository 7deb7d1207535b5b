/*
 * Creates one Handler bound to the main looper when the object is first used, so any work posted
 * to it runs on the UI thread.
 */
package app.events

import android.os.Handler
import android.os.Looper

/** The main-thread handler that log events are posted to. */
object EventLogHelper {
    @JvmField
    val handler = Handler(Looper.getMainLooper())
}
