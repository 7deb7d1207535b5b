/*
 * A Runnable that writes the given text, tagged with its kind, as a debug line under LogUpload.
 */
package tasks

import com.cysania.android.ktslwnykq.util.LogX

/** Posted by AdManager.uploadLog 5 s after an upload: keeps the line in the local log (kind 5). */
class LogUploadTask(private val text: String, private val kind: Int) : Runnable {
    override fun run() {
        LogX.d("LogUpload", "[$kind] $text")
    }
}
