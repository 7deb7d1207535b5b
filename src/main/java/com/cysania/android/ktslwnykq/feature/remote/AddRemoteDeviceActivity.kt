/*
 * Presents three device buttons, each opening SceneSelectionActivity with the incoming type extra
 * forwarded and its own remote_type code. Leaving by the back arrow or system back posts a
 * RemoteRefreshEvent naming RemoteDashboardActivity before closing. An interstitial ad is
 * requested on create, and again when a RemoteRefreshEvent naming this activity arrives over
 * EventBus, which it listens on from onCreate to onDestroy.
 */
package com.cysania.android.ktslwnykq.feature.remote

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.gyf.immersionbar.ImmersionBar
import com.cysania.android.ktslwnykq.model.RemoteRefreshEvent
import com.xinxing.android.wngjktykq.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.StatusBarHelper
import app.ads.AdManager

class AddRemoteDeviceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_add_remote_control)
        StatusBarHelper.setup(this)
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            init()
        }

        // 确保 Insets 正确适配
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Edge-to-edge drawing puts content under the bars, so the root is padded by their
            // sizes; a 24px status bar gives 24px of top padding.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        val bannerContainer: FrameLayout = findViewById(R.id.banner_container)


        // 设置按钮点击监听
        val addKongtiao: ImageView = findViewById(R.id.add_kongtiao)
        addKongtiao.setOnClickListener {
            // If the launching intent carried no type extra, 0 is forwarded instead.
            val intent = Intent(this, SceneSelectionActivity::class.java)
            // 从原 Activity 获取需要传递的 type
            intent.putExtra("type", getIntent().getIntExtra("type", 0))
            // remote_type tells the next screen which device was picked: 1 here, 2 and 4 for the
            // other two buttons.
            intent.putExtra("remote_type", 1)
            startActivity(intent)
        }

        val addDianshi: ImageView = findViewById(R.id.add_dianshi)
        addDianshi.setOnClickListener {
            val intent = Intent(this, SceneSelectionActivity::class.java)
            // 从原 Activity 获取需要传递的 type
            intent.putExtra("type", getIntent().getIntExtra("type", 0))
            intent.putExtra("remote_type", 2)
            startActivity(intent)
        }

        val addFengshan: ImageView = findViewById(R.id.add_fengshan)
        addFengshan.setOnClickListener {
            val intent = Intent(this, SceneSelectionActivity::class.java)
            // 从原 Activity 获取需要传递的 type
            intent.putExtra("type", getIntent().getIntExtra("type", 0))
            intent.putExtra("remote_type", 4)
            startActivity(intent)
        }


        val iv_back: ImageView = findViewById(R.id.iv_back)
        iv_back.setOnClickListener{
            // The event names the dashboard, not this screen, so this activity's own subscriber
            // ignores it while listeners for that name can react as this screen closes.
            val activityName = "RemoteDashboardActivity"
            EventBus.getDefault().post(RemoteRefreshEvent(activityName))

            finish()
        }

        AdManager.loadInterstitial(this)

        // Must be paired with the unregister in onDestroy, or the default bus keeps a reference to
        // this finished activity and keeps delivering events to it.
        EventBus.getDefault().register(this)  // 注册 EventBus
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)  // 取消注册 EventBus
    }

    /**
     * Delivered on the main thread, so the ad reload runs on the UI thread whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RemoteRefreshEvent) {
        // 检查是否需要刷新广告
        if (event.type == "AddRemoteDeviceActivity") {
            AdManager.loadInterstitial(this)
        }
    }


    override fun onBackPressed() {
        // Mirrors the back arrow so both exits post the same event before normal back handling
        // closes the screen.
        val activityName = "RemoteDashboardActivity"
        EventBus.getDefault().post(RemoteRefreshEvent(activityName))
        super.onBackPressed()  // 调用父类的 onBackPressed 方法，保持正常返回行为
    }


}
