/*
 * Shows the profile page. Its rows open the user guide and the privacy policy in BrowserActivity,
 * open AppInfoActivity, or open the system app-details settings screen. onCreate inflates the
 * layout by hand, looks up each required view, builds ActivityMineBinding from them, and only then
 * calls initView, which needs binding to be set. Both the on-screen back button and the system
 * back key post a RemoteRefreshEvent of type RemoteDashboardActivity before closing, which makes a
 * registered RemoteDashboardActivity request an interstitial.
 */
package com.cysania.android.ktslwnykq.feature.remote

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import app.ads.AdManager
import com.gyf.immersionbar.ImmersionBar
import com.cysania.android.ktslwnykq.AppInfoActivity
import com.cysania.android.ktslwnykq.BrowserActivity
import com.cysania.android.ktslwnykq.databinding.ActivityMineBinding
import com.cysania.android.ktslwnykq.model.RemoteRefreshEvent
import com.xinxing.android.wngjktykq.R
import org.greenrobot.eventbus.EventBus
import util.StatusBarHelper

/**
 * Profile page with links to the agreements, app info and system settings.
 */
class SavedRemotesActivity : AppCompatActivity() {
    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMineBinding

    private fun initView() {
        binding.tvXieyiUser.setOnClickListener { openUserGuide(this, it) }
        binding.tvXieyiYinsi.setOnClickListener { openPrivacyPolicy(this, it) }
        binding.tvAbout.setOnClickListener { openAppInfo(this, it) }
        binding.tvSetting.setOnClickListener { openAppSettings(this, it) }
        binding.ivBack.setOnClickListener { onConfirmClick(this, it) }
        AdManager.loadInterstitial(this)
    }

    /**
     * This posts the same event as onConfirmClick, so the dashboard is told either way the user
     * leaves.
     */
    override fun onBackPressed() {
        EventBus.getDefault().post(RemoteRefreshEvent("RemoteDashboardActivity"))
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with a null parent, so root stays detached until
        // setContentView(root) below.
        val root = layoutInflater.inflate(R.layout.activity_mine, null, false)
        // The result is not kept. The call only makes sure fl_content exists and throws if it is
        // missing.
        root.requireChildView<FrameLayout>(R.id.fl_content)
        val ivBack = root.requireChildView<ImageView>(R.id.iv_back)
        val tvAbout = root.requireChildView<TextView>(R.id.tv_about)
        val tvSetting = root.requireChildView<TextView>(R.id.tv_setting)
        val tvXieyiUser = root.requireChildView<TextView>(R.id.tv_xieyi_user)
        val tvXieyiYinsi = root.requireChildView<TextView>(R.id.tv_xieyi_yinsi)
        // The cast throws ClassCastException if the layout's root view is not a LinearLayout.
        binding = ActivityMineBinding(root as LinearLayout, ivBack, tvAbout, tvSetting, tvXieyiUser, tvXieyiYinsi)
        setContentView(root)
        StatusBarHelper.setup(this)
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            init()
        }
        initView()

    }

    /**
     * Click handlers used by initView.
     */
    companion object {
        /**
         * Posting before finish() lets a registered RemoteDashboardActivity pick up the event on
         * the main thread once this screen closes.
         */
        private fun onConfirmClick(activity: SavedRemotesActivity, v: View) {
            EventBus.getDefault().post(RemoteRefreshEvent("RemoteDashboardActivity"))
            activity.finish()
        }

        private fun openAppInfo(activity: SavedRemotesActivity, v: View) {
            activity.startActivity(Intent(activity, AppInfoActivity::class.java))
        }

        private fun openUserGuide(activity: SavedRemotesActivity, v: View) {
            val intent = Intent(activity, BrowserActivity::class.java)
            intent.putExtra("url", "file:///android_asset/rr.html")
            activity.startActivity(intent)
        }

        private fun openPrivacyPolicy(activity: SavedRemotesActivity, v: View) {
            val intent = Intent(activity, BrowserActivity::class.java)
            intent.putExtra("url", "https://policy.example/interfacedata/privacy-policy-244.html")
            activity.startActivity(intent)
        }

        /**
         * The package URI is a fixed string, so the details screen opened is for that package
         * name. Any exception from startActivity, such as ActivityNotFoundException, is caught and
         * printed, and the page stays open.
         */
        private fun openAppSettings(activity: SavedRemotesActivity, v: View) {
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:com.cysania.android.ktslwnykq")
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}

/**
 * Finds a descendant view by ID and casts it to T. A missing view throws a NullPointerException
 * naming the resource, and a view of another type throws ClassCastException from the reified cast.
 */
private inline fun <reified T : View> View.requireChildView(id: Int): T =
    (ViewBindings.findChildViewById<View>(this, id) as T?) ?: throw NullPointerException(
        "Missing required view with ID: ${resources.getResourceName(id)}",
    )
