/*
 * onCreate first sets up AppContextProvider, then MMKV, then stores a telemetry uploader from
 * ServiceFactory(8) in AdManager, and last registers ActivityLifecycleHandler with this
 * application. The order matters because the context provider's getters throw until init has run.
 */
package com.cysania.android.ktslwnykq

import android.app.Application
import app.ads.AdManager
import com.cysania.android.ktslwnykq.location.ServiceFactory
import com.cysania.android.ktslwnykq.network.telemetry.TelemetryUploadManager
import com.tencent.mmkv.MMKV

/**
 * The application: feeds AppContextProvider and registers the lifecycle handler that tracks
 * foreground/background and runs the timed interstitial loop. The companion holds the flags that the
 * start-up sets and the screens read.
 */
class RemoteControlApplication : Application() {
    var activityCount = 0
    var stopAdRunnable: Runnable? = null
    var isInBackground = false

    override fun onCreate() {
        super.onCreate()
        AppContextProvider.init(this)
        MMKV.initialize(this)
        // The as cast throws ClassCastException if the factory returns any other type, which stops
        // the application's start-up.
        AdManager.telemetryUploader = ServiceFactory(8).invoke() as TelemetryUploadManager
        registerActivityLifecycleCallbacks(ActivityLifecycleHandler(this))
    }

    companion object {
        /** true: a remote screen was opened from a saved list; false: from the brand list */
        @JvmField var isMain = false
        /** the user is in one of the configured target cities */
        @JvmField var isLocation = false
        @JvmField var isInit = false
        @JvmField var isZiranliu = false
        @JvmField var resetInstall = false
        @JvmField var oaid = ""
    }
}
