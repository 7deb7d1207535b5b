/*
 * A single-method interface, so a Kotlin lambda can serve as the listener.
 */
package com.cysania.android.ktslwnykq.widget

/** Called by ProgressDialog when its progress reaches 100. */
fun interface ProgressCompleteListener {
    fun onProgressComplete()
}
