/*
 * Keeps the Application handed to init in a lateinit field, so every getter throws
 * UninitializedPropertyAccessException until init has run. RemoteControlApplication.onCreate calls
 * init before anything else.
 */
package com.cysania.android.ktslwnykq

import android.app.Application
import android.content.Context

/** The application context for code that has none, and the install channel. */
object AppContextProvider {
    private lateinit var application: Application

    @JvmStatic
    fun init(app: Application) {
        application = app
    }

    @JvmStatic
    fun getApplication(): Application = application

    @JvmStatic
    fun getContext(): Context = application.applicationContext

    /** the store channel the build was made for ("channel" meta-data; "official" when absent) */
    @JvmStatic
    fun getChannel(): String {
        // metaData is null when the manifest declares no meta-data at all, hence the safe call.
        val info = application.packageManager.getApplicationInfo(application.packageName, android.content.pm.PackageManager.GET_META_DATA)
        // A channel entry that is not a string, such as a number, makes getString return null, and
        // that also falls back to "official".
        return info.metaData?.getString("channel") ?: "official"
    }
}
