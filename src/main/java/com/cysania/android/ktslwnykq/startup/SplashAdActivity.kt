/*
 * Shows a non-cancelable loading dialog, then loads the second splash ad into the layout's ad
 * container. The dialog is stored in AdSettings.loadingDialog, so later dismissals, including the
 * one in onDestroy, act on this same instance.
 */
package com.cysania.android.ktslwnykq.startup

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdManager
import app.ads.AdSettings
import com.xinxing.android.wngjktykq.R
import util.StatusBarHelper
import widget.LoadingDialog

/**
 * 开屏广告 + 加载动画 页面
 */
class SplashAdActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_view)
        StatusBarHelper.setup(this)
        // Any dialog left by an earlier screen is dismissed first, so only one is tracked at a
        // time. A failure while building or showing the dialog is only printed and does not stop
        // the ad load below.
        if (!isFinishing) {
            AdSettings.dismissLoadingDialog()
            try {
                val dialog = LoadingDialog(this, R.style.LoadingDialogStyle).apply {
                    message = "加载中..."
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                }
                AdSettings.loadingDialog = dialog
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val container = findViewById<FrameLayout>(R.id.ad_containerspl)
        AdManager.loadSplashAd(this, container, AdSettings.secondSplashCodeId)
    }

    override fun onDestroy() {
        super.onDestroy()
        AdSettings.dismissLoadingDialog()
    }
}
