/*
 * Shows a screen whose button launches another app by its package name, or, when that app cannot
 * be launched, asks in a dialog whether to go to an app store. Leaving by the back arrow or system
 * back posts a RemoteRefreshEvent carrying this activity's name, and an interstitial ad is
 * requested on create.
 */
package com.cysania.android.ktslwnykq.feature.remote

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdManager
import listener.AppStoreListener
import com.gyf.immersionbar.ImmersionBar
import com.cysania.android.ktslwnykq.model.RemoteRefreshEvent
import com.xinxing.android.wngjktykq.R
import org.greenrobot.eventbus.EventBus
import util.StatusBarHelper

class InfraredUnavailableActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hong_wai)
        StatusBarHelper.setup(this)
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            init()
        }

        val ivBack: ImageView = findViewById(R.id.iv_back)
        ivBack.setOnClickListener {
            val activityName = "InfraredUnavailableActivity"
            EventBus.getDefault().post(RemoteRefreshEvent(activityName))

            finish()
        }

        val llGet: LinearLayout = findViewById(R.id.ll_get)

        llGet.setOnClickListener {
            val taobaoPackageName = "com.taobao.taobao"  // 淘宝的包名
            // Returns null when the package manager finds no launch entry for that package, which
            // selects the dialog branch below.
            val launchIntent: Intent? = getPackageManager().getLaunchIntentForPackage(taobaoPackageName)

            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)  // 添加标志以启动新任务
                startActivity(launchIntent)  // 启动淘宝应用
            } else {
                // 淘宝应用未安装，显示提示对话框
                AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("未检测到淘宝，是否前往应用商店下载？")
                    .setPositiveButton("去下载", AppStoreListener(this))
                    .setNegativeButton("取消", null)
                    .show()
            }
        }

        AdManager.loadInterstitial(this)

    }

    override fun onBackPressed() {
        // Same event as the back arrow, so both exits notify listeners before normal back handling
        // finishes the activity.
        val activityName = "InfraredUnavailableActivity"
        EventBus.getDefault().post(RemoteRefreshEvent(activityName))
        super.onBackPressed()  // 调用父类的 onBackPressed 方法，保持正常返回行为
    }

}
