/*
 * A Runnable that, when run, logs the kind, code and message as one error line under the tag
 * EventLog.
 */
package events

import com.cysania.android.ktslwnykq.util.LogX

/** A log-upload result event (TelemetryFunction 1) written to the log on EventLogHelper's thread. */
class EventLogTask(private val message: String, private val code: Int, private val kind: Int) : Runnable {
    override fun run() {
        LogX.e("EventLog", "[$kind] code=$code $message")
    }
}
