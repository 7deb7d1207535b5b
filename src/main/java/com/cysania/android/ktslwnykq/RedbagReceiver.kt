/*
 * Cancels the red-bag alarm by rebuilding the same broadcast PendingIntent: the same action, the
 * app's own package and request code 0. FLAG_NO_CREATE means nothing is created, and the method
 * returns early when no matching intent exists.
 */
package com.cysania.android.ktslwnykq

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/** The exact RTC alarm of the red-bag reminder; cancelled when the app goes to the background. */
object RedbagReceiver {
    private const val ACTION = "com.cysania.android.ktslwnykq.REDBAG"

    @JvmStatic
    fun cancelExactByRtc() {
        val context = AppContextProvider.getContext()
        val intent = Intent(ACTION).setPackage(context.packageName)
        val pending = PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        ) ?: return
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pending)
        // The PendingIntent itself is cancelled too, so a later FLAG_NO_CREATE lookup finds
        // nothing and the method does nothing.
        pending.cancel()
    }
}
