/*
 * A Runnable that logs an upload error line with kind, code and message under LogUpload; a null
 * code prints as null.
 */
package tasks

import com.cysania.android.ktslwnykq.util.LogX

/** A log-upload error (TelemetryFunction default branch, kind 16) reported on the main thread. */
class MainThreadTask(private val kind: Int, private val message: String, private val code: Int?) : Runnable {
    override fun run() {
        LogX.e("LogUpload", "[$kind] 日志上传出错 code=$code $message")
    }
}
