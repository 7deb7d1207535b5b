/*
 * Wraps android.util.Log with a switch that silences debug lines.
 */
package com.cysania.android.ktslwnykq.util

import android.util.Log

/** The app's logger: debug lines only when the config turns isDebug on; errors always. */
object LogX {
    @JvmField var isDebug = false

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (isDebug) Log.d(tag, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String, tr: Throwable? = null) {
        // Log.e accepts a null throwable, so the two-argument form logs only the message.
        Log.e(tag, msg, tr)
    }
}
