/*
 * Reads the two identifiers that the telemetry code attaches; both need a Context, and neither
 * returns null.
 */
package com.cysania.android.ktslwnykq.network.telemetry

import android.content.Context
import android.provider.Settings

/** Device id (ANDROID_ID, empty when there is none) and package name sent with the logs. */
object DeviceInfoProvider {
    @JvmStatic
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun getPackageName(context: Context): String = context.packageName
}
