/*
 * Presents three scene choices and forwards the user to RemoteBrandListActivity with the chosen
 * scene. Each choice copies the incoming type and remote_type int extras onto the new intent and
 * adds scene_type 1, 2 or 3 for home, company or school. Leaving by the back key or the back
 * button posts a RemoteRefreshEvent of type AddRemoteDeviceActivity before finishing. The activity
 * is registered with the default EventBus from onCreate until onDestroy.
 */
package com.cysania.android.ktslwnykq.feature.remote

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.ads.AdManager
import com.gyf.immersionbar.ImmersionBar
import com.cysania.android.ktslwnykq.model.RemoteRefreshEvent
import com.xinxing.android.wngjktykq.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.StatusBarHelper

/**
 * Lets the user pick a scene (home, company or school) before choosing a brand.
 */
class SceneSelectionActivity : AppCompatActivity() {

    override fun onBackPressed() {
        EventBus.getDefault().post(RemoteRefreshEvent("AddRemoteDeviceActivity"))
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge lets content draw under the system bars, which is why the insets listener
        // below pads the root view.
        enableEdgeToEdge()
        setContentView(R.layout.activity_select_scene)
        StatusBarHelper.setup(this)
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            init()
        }
        // On every inset dispatch, the root is padded by the current system-bar insets so its
        // content sits clear of the status and navigation bars. The insets are returned unconsumed
        // so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById(R.id.main)
        ) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )
            insets
        }

        findViewById<ImageView>(R.id.add_scene_home).setOnClickListener {
            openHomeScenes(this, it)
        }
        findViewById<ImageView>(R.id.add_scene_company).setOnClickListener {
            openCompanyScenes(this, it)
        }
        findViewById<ImageView>(R.id.add_scene_school).setOnClickListener {
            openSchoolScenes(this, it)
        }
        AdManager.loadInterstitial(this)
        // This registration pairs with the unregister call in onDestroy. Without that call,
        // EventBus would keep a reference to the destroyed activity.
        EventBus.getDefault().register(this)
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener { finishWithRefresh(this, it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RemoteRefreshEvent) {
        // Only this exact type triggers a load. Other RemoteRefreshEvent types are ignored by this
        // screen.
        if (event.type == "SceneSelectionActivity") {
            AdManager.loadInterstitial(this)
        }
    }

    /**
     * Click handlers used by onCreate.
     */
    companion object {
        private fun openHomeScenes(activity: SceneSelectionActivity, v: View) {
            val intent = Intent(activity, RemoteBrandListActivity::class.java)
            // getIntExtra returns 0 when the starting intent lacks the key. For example, an
            // activity launched with type 2 and no remote_type forwards type 2, remote_type 0 and
            // scene_type 1.
            intent.putExtra("type", activity.getIntent().getIntExtra("type", 0))
            intent.putExtra("remote_type", activity.getIntent().getIntExtra("remote_type", 0))
            intent.putExtra("scene_type", 1)
            activity.startActivity(intent)
        }

        private fun openCompanyScenes(activity: SceneSelectionActivity, v: View) {
            val intent = Intent(activity, RemoteBrandListActivity::class.java)
            intent.putExtra("type", activity.getIntent().getIntExtra("type", 0))
            intent.putExtra("remote_type", activity.getIntent().getIntExtra("remote_type", 0))
            intent.putExtra("scene_type", 2)
            activity.startActivity(intent)
        }

        private fun openSchoolScenes(activity: SceneSelectionActivity, v: View) {
            val intent = Intent(activity, RemoteBrandListActivity::class.java)
            intent.putExtra("type", activity.getIntent().getIntExtra("type", 0))
            intent.putExtra("remote_type", activity.getIntent().getIntExtra("remote_type", 0))
            intent.putExtra("scene_type", 3)
            activity.startActivity(intent)
        }

        /**
         * This posts the same event as onBackPressed, so both ways out send the identical
         * notification.
         */
        private fun finishWithRefresh(activity: SceneSelectionActivity, v: View) {
            EventBus.getDefault().post(RemoteRefreshEvent("AddRemoteDeviceActivity"))
            activity.finish()
        }
    }
}
