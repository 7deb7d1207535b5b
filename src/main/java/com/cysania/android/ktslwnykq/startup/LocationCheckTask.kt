/*
 * Runnable that the splash activity's handler runs, choosing a startup step by mode. Mode 0 runs
 * the attribution timeout and mode 1 runs the reset-install timeout. Any other mode checks a saved
 * time: it either re-queries IP info, or decides from a cached city whether
 * RemoteControlApplication.isLocation is set before calling initSDK.
 */
package com.cysania.android.ktslwnykq.startup

import app.ads.AdManager
import com.cysania.android.ktslwnykq.RemoteControlApplication
import com.cysania.android.ktslwnykq.util.LogX

class LocationCheckTask(private val mode: Int, private val activity: SplashInitActivity) :
    Runnable {
    override fun run() {
        when (mode) {
            0 -> SplashInitActivity.runAttributionTimeout(activity)
            1 -> SplashInitActivity.onResetInstallTimeout(activity)
            else -> {
                val saveTime = activity.timeManager.prefs.getLong("save_time", 0L)
                // A save time of zero gives null. 43200000 ms is 12 hours, so a time saved 13 h
                // ago gives true and one saved 2 h ago gives false.
                val isOver12h = if (saveTime == 0L) null else (System.currentTimeMillis() - saveTime >= 43200000L)
                when (isOver12h) {
                    true -> {
                        val pos = AdManager.slotSet
                        activity.queryIpFullInfo(pos)
                        LogX.e(
                            activity.TAG, "已超过12小时"
                        )
                    }

                    false -> {
                        val rawCity = activity.kv.decodeString("LocationcityName")
                        // Removing every 市 character lets a cached name match plain names in
                        // slotSet. A null cache becomes a string instead of failing.
                        val city = rawCity?.replace("市", "") ?: ""
                        if (AdManager.slotSet.contains(city)) {
                            RemoteControlApplication.isLocation = true
                            LogX.e(activity.TAG, "当前在目标城市---${rawCity}")
                        } else {
                            RemoteControlApplication.isLocation = false
                            LogX.e(activity.TAG, "当前不在目标城市---${rawCity}")
                        }
                        activity.initSDK()
                        LogX.e(
                            activity.TAG, "未超过12小时"
                        )
                    }

                    // With no stored time, this branch takes the same action as the over-12-hours
                    // branch.
                    null -> {
                        val pos = AdManager.slotSet
                        activity.queryIpFullInfo(pos)
                        LogX.e(
                            activity.TAG, "未保存过时间，先保存当前时间"
                        )
                    }
                }
            }
        }
    }
}
