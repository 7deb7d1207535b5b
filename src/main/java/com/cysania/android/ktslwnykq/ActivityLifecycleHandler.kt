/*
 * Counts started activities to tell whether the app is in the foreground, and starts or stops a
 * timed interstitial ad loop kept in shared AdManager fields. onActivityStarted raises the count
 * and cancels any pending background runnable. onActivityStopped lowers it and, at zero, posts a
 * runnable that runs 500 ms later, marks the app as backgrounded, cancels the RTC alarm and tears
 * down the loop. onActivityResumed starts the loop on a new main-looper Handler unless the
 * activity is a splash page, the pending flag is off, the location restriction applies or a loop
 * already runs.
 */
package com.cysania.android.ktslwnykq

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.ads.AdManager
import app.ads.ScheduledInterstitialTask
import com.cysania.android.ktslwnykq.util.LogX

class ActivityLifecycleHandler(private val application: RemoteControlApplication) : Application.ActivityLifecycleCallbacks {
    /**
     * Main-thread handler that holds the delayed background runnable, so onActivityStarted can
     * remove it through the same handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
    }

    override fun onActivityStarted(activity: Activity) {
        // 增加Activity计数
        application.activityCount++
        // 取消之前的停止广告定时标记
        application.stopAdRunnable?.let {
            // A stop followed by a start within 500 ms, as when switching between activities,
            // cancels the runnable, so the app is never marked as backgrounded and the ad loop
            // keeps running.
            mainHandler.removeCallbacks(it)
        }
        application.stopAdRunnable = null

        // Only the step from 0 to 1 counts as returning to the foreground; starts while another
        // activity is already visible skip this.
        if (application.activityCount == 1) {
            // 从后台返回前台
            application.isInBackground = false
            LogX.d(
                "AppState",
                "应用回到前台 activityCount=${application.activityCount}"
            )
        }

    }

    override fun onActivityResumed(activity: Activity) {
        val className = activity.javaClass.name
        
        // 检查是否是启动页（SplashInitActivity 或 SplashAdActivity）
        val isSplashActivity = className.contains("SplashInitActivity") || 
                               className.contains("SplashAdActivity")
        
        // The check is a substring match on the full class name, so any class whose name contains
        // either text is skipped as well.
        if (isSplashActivity) {
            // 启动页不触发循环广告
            return
        }
        
        if (!AdManager.pendingFlag) {
            LogX.e("AdManager", "定时插屏广告循环：secondshowcase3为false，不启动")
            return
        }
        // Both conditions must hold to block the loop; with a pageIntervalMode other than 0 the
        // loop starts even when isLocation is true.
        if (RemoteControlApplication.isLocation && AdManager.pageIntervalMode == 0) {
            LogX.e("AdManager", "定时插屏广告循环：属于目标城市，并且被限制，不启动")
            return
        }
        // 如果循环正在运行，不重新启动
        if (AdManager.loopRunning && AdManager.loopHandler != null) {
            LogX.e("AdManager", "定时插屏广告循环已在运行中，不重新启动，间隔: ${AdManager.loopIntervalMs}ms, stackedads=${AdManager.loopPaused}")
            // 更新Activity引用（Activity可能变化，但循环继续使用新的Activity）
            AdManager.targetActivity = activity
            return
        }

        // All loop state is static on AdManager, so one loop is shared across activities, and this
        // handler posts the task only once.
        AdManager.targetActivity = activity
        AdManager.loopRunning = true
        AdManager.loopHandler = Handler(Looper.getMainLooper())
        AdManager.loopTask = ScheduledInterstitialTask()

        // The first ad waits a full interval: with loopIntervalMs of 30000 the task first runs 30
        // s after this resume.
        val intervalMs = AdManager.loopIntervalMs
        // 按配置的间隔延迟启动定时循环
        AdManager.loopHandler?.postDelayed(AdManager.loopTask!!, intervalMs)
        LogX.e("AdManager", "开始定时插屏广告循环，首次将在 ${intervalMs}ms 后展示, stackedads=${AdManager.loopPaused}")
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // 减少Activity计数
        application.activityCount--
        LogX.d(
            "AppState",
            "onActivityStopped activityCount=${application.activityCount}"
        )
        // 当计数为0时，延迟标记进入后台
        if (application.activityCount == 0) {
            // Stored on the application so that the next onActivityStarted can find and cancel it
            // before it runs.
            application.stopAdRunnable = Runnable {
                application.isInBackground = true
                LogX.d(
                    "AppState",
                    "应用已进入后台 activityCount=${application.activityCount}"
                )
                RedbagReceiver.cancelExactByRtc()

                // 停止循环广告
                AdManager.loopRunning = false
                AdManager.loopHandler?.removeCallbacks(AdManager.loopTask!!)
                AdManager.loopHandler = null
                AdManager.loopTask = null
            }
            mainHandler.postDelayed(
                application.stopAdRunnable!!,
                500L,
            )
        }

    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
    }
}
