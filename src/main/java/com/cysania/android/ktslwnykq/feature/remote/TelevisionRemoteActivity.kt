/*
 * Drives a television remote screen whose keys respond only after a power-on flow has finished.
 * Pressing power moves through gates held in isfaster and isOpen. The first gate is an optional
 * unlock dialog that starts a rewarded ad. The second is a check for an IR emitter, which leads
 * either to a confirm dialog or to a dialog that opens InfraredUnavailableActivity. Confirming
 * sets isOpen and, outside the main flow, appends this remote to the JSON list stored under
 * masterBrands in MMKV. The activity listens on EventBus between onCreate and onDestroy, and back
 * or exit posts a refresh event whose type depends on RemoteControlApplication.isMain.
 */
package com.cysania.android.ktslwnykq.feature.remote

import android.app.Dialog
import android.content.Intent
import android.hardware.ConsumerIrManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdManager
import app.ads.AdSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.cysania.android.ktslwnykq.RemoteControlApplication
import com.cysania.android.ktslwnykq.model.RemoteControlBean
import com.cysania.android.ktslwnykq.model.RemoteRefreshEvent
import com.tencent.mmkv.MMKV
import com.xinxing.android.wngjktykq.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.StatusBarHelper

class TelevisionRemoteActivity : AppCompatActivity() {
    /**
     * Power key icon. It is assigned in onCreate before any listener can fire, and the companion
     * handlers swap it between the on and off images.
     */
    lateinit var btn_off: ImageView
    /**
     * Set after this remote is written to masterBrands. It lives only on this instance, so a new
     * screen for the same remote appends another entry.
     */
    var isadd = false
    /**
     * True while the remote counts as switched on. While it is false, every key handler except
     * power shows a prompt toast.
     */
    var isOpen = false
    /**
     * Set on the first power press, when the unlock dialog is shown. Later presses skip that
     * dialog whether or not the rewarded ad was watched.
     */
    var isfaster = false
    /**
     * Posts the refresh event before super finishes the screen, so the event goes out while this
     * activity is still alive. The type names the dashboard when isMain is set and the brand list
     * otherwise.
     */
    override fun onBackPressed() {
        if (RemoteControlApplication.isMain) {
            EventBus.getDefault().post(RemoteRefreshEvent("RemoteDashboardRefreshMain"))
        } else {
            EventBus.getDefault().post(RemoteRefreshEvent("RemoteBrandListActivity"))
        }
        super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tv_remote)
        StatusBarHelper.setup(this)
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.init()
        val backButton = findViewById<ImageView>(R.id.iv_back)
        val homeButton = findViewById<ImageView>(R.id.btn_home)
        val menuButton = findViewById<ImageView>(R.id.btn_menu)
        val upButton = findViewById<ImageView>(R.id.btn_up)
        val downButton = findViewById<ImageView>(R.id.btn_down)
        val leftButton = findViewById<ImageView>(R.id.btn_left)
        val rightButton = findViewById<ImageView>(R.id.btn_right)
        val okButton = findViewById<TextView>(R.id.btn_ok)
        val volumeUpButton = findViewById<ImageView>(R.id.btn_vol_up)
        val volumeDownButton = findViewById<ImageView>(R.id.btn_vol_down)
        val muteButton = findViewById<ImageView>(R.id.btn_mute)
        val backNavButton = findViewById<ImageView>(R.id.btn_back_nav)
        val channelUpButton = findViewById<ImageView>(R.id.btn_channel_up)
        val channelDownButton = findViewById<ImageView>(R.id.btn_channel_down)
        btn_off = findViewById(R.id.btn_off)
        val exitButton = findViewById<ImageView>(R.id.iv_back)
        backButton.setOnClickListener { onBackClick(this, it) }
        val titleView = findViewById<TextView>(R.id.tv_title)
        // The remotename extra from the launching intent becomes the title. Without it, a fixed
        // default label is used, the same one showAddSuccessDialog stores.
        val remoteName = getIntent().getStringExtra("remotename")
        titleView.setText(if (remoteName != null) remoteName else "电视")
        homeButton.setOnClickListener { onHomeClick(this, it) }
        menuButton.setOnClickListener { onMenuClick(this, it) }
        upButton.setOnClickListener { onUpClick(this, it) }
        downButton.setOnClickListener { onDownClick(this, it) }
        leftButton.setOnClickListener { onLeftClick(this, it) }
        rightButton.setOnClickListener { onRightClick(this, it) }
        okButton.setOnClickListener { onOkClick(this, it) }
        volumeUpButton.setOnClickListener { onVolumeUpClick(this, it) }
        volumeDownButton.setOnClickListener { onVolumeDownClick(this, it) }
        muteButton.setOnClickListener { onMuteClick(this, it) }
        backNavButton.setOnClickListener { onBackNavClick(this, it) }
        channelUpButton.setOnClickListener { onChannelUpClick(this, it) }
        channelDownButton.setOnClickListener { onChannelDownClick(this, it) }
        btn_off.setOnClickListener { onPowerClick(this, it) }
        // Same view as backButton; this listener replaces the one set above
        exitButton.setOnClickListener { onExitClick(this, it) }
        // Preloads an interstitial when the screen opens. The edit dialog's cancel path and the
        // infrared event each load another.
        AdManager.loadInterstitial(this)
        // Paired with unregister in onDestroy. Without this call onMessageEvent never runs, and
        // without the unregister the bus would keep holding this activity.
        EventBus.getDefault().register(this)
    }

    public override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because AdManager is handed the activity. Only the event type
     * InfraredUnavailableActivity triggers a new interstitial load; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RemoteRefreshEvent) {
        if (event.type == "InfraredUnavailableActivity")
            AdManager.loadInterstitial(this)
    }

    private fun showEditRemoteDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_message)
        // -1 is MATCH_PARENT, so the dialog fills the window. The transparent background removes
        // the default window frame behind the layout.
        dialog.getWindow()?.setLayout(-1, -1)
        dialog.getWindow()?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setTitle("")
        val cancelButton = dialog.findViewById<TextView>(R.id.btn_cancel)
        val confirmButton = dialog.findViewById<TextView>(R.id.btn_confirm)
        cancelButton.setOnClickListener { onEditRemoteCancelClick(dialog, this, it) }
        confirmButton.setOnClickListener { onEditRemoteSuccessClick(dialog, this, it) }
        dialog.show()
    }

    private fun showAddSuccessDialog() {
        // Store this remote in the saved list only once per screen
        if (!isadd) {
            // The name falls back to the same default as the title, so a saved entry always has a
            // label.
            val bean = RemoteControlBean(
                2, getIntent().getStringExtra("remotename") ?: "电视", 1
            )
            // masterBrands holds a JSON array of RemoteControlBean. A missing key starts a new
            // one-element list; otherwise the stored list is decoded, extended and written back
            // whole.
            val savedJson = MMKV.defaultMMKV().decodeString("masterBrands")
            // TypeToken keeps the List element type that class literals lose to erasure, so Gson
            // builds RemoteControlBean objects rather than maps.
            val type = object : TypeToken<List<RemoteControlBean>>() {}.type
            if (savedJson == null) {
                val list = listOf(bean)
                val json = Gson().toJson(list)
                MMKV.defaultMMKV().encode("masterBrands", json)
            } else {
                val saved: List<RemoteControlBean> = Gson().fromJson(savedJson, type)
                val list = saved.toMutableList()
                list.add(bean)
                val json = Gson().toJson(list)
                MMKV.defaultMMKV().encode("masterBrands", json)
            }
            isadd = true
        }
        // The success dialog is shown on every call, including repeat calls where nothing new was
        // stored.
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_add_success)
        dialog.getWindow()?.setLayout(-1, -1)
        dialog.getWindow()?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setTitle("")
        dialog.findViewById<LinearLayout>(R.id.btn_confirm)
            .setOnClickListener { onAddSuccessOkClick(dialog, it) }
        dialog.show()
    }
    companion object {
        @JvmStatic
        private fun onHongwaiConfirmClick(
            dialog: Dialog,
            activity: TelevisionRemoteActivity,
            view: View,
        ) {
            // The dialog closes before InfraredUnavailableActivity starts. This screen is not
            // finished, so it stays in the back stack.
            dialog.dismiss()
            activity.startActivity(Intent(activity, InfraredUnavailableActivity::class.java))
        }
        @JvmStatic
        private fun onAddSuccessOkClick(dialog: Dialog, view: View) {
            dialog.dismiss()
        }
        @JvmStatic
        private fun onEditRemoteCancelClick(
            dialog: Dialog,
            activity: TelevisionRemoteActivity,
            view: View,
        ) {
            dialog.dismiss()
            // Declining leaves isOpen false and queues another interstitial, so the next power
            // press starts the check again.
            AdManager.loadInterstitial(activity)
        }
        @JvmStatic
        private fun onEditRemoteSuccessClick(
            dialog: Dialog,
            activity: TelevisionRemoteActivity,
            view: View,
        ) {
            // Completes the power-on flow. isOpen unlocks the other keys and the icon shows on;
            // only outside the main flow is the remote saved and the success dialog shown.
            dialog.dismiss()
            activity.isOpen = true
            activity.btn_off.setImageResource(R.mipmap.common_power_on)
            if (!RemoteControlApplication.isMain) {
                activity.showAddSuccessDialog()
            }
        }
        @JvmStatic
        private fun onUnlockConfirmClick(
            dialog: Dialog,
            activity: TelevisionRemoteActivity,
            view: View,
        ) {
            // isfaster is already true from onPowerClick, so the next power press goes straight to
            // the IR check. UnlockAdCallback is passed to AdManager together with the reward code
            // id.
            AdManager.loadRewardVideoAd(
                activity, AdSettings.rewardCodeId, UnlockAdCallback()
            )
            dialog.dismiss()
        }
        @JvmStatic
        private fun onHongwaiCancelClick(dialog: Dialog, view: View) {
            dialog.dismiss()
        }
        @JvmStatic
        private fun onUnlockCancelClick(activity: TelevisionRemoteActivity, view: View) {
            // Refusing to unlock closes the whole screen. The caller's lambda dismisses the dialog
            // first, so no dialog window stays attached to a finishing activity.
            activity.finish()
        }
        @JvmStatic
        private fun onPowerClick(activity: TelevisionRemoteActivity, view: View) {
            if (!activity.isOpen) {
                // The first press shows the unlock dialog while AdManager's flag is set
                if (activity.isfaster || !AdManager.logEnabled) {
                    // consumer_ir is Context.CONSUMER_IR_SERVICE. The as? cast gives null when the
                    // service is absent, and that case is handled like having no emitter.
                    val manager = activity.getSystemService("consumer_ir") as? ConsumerIrManager
                    if (manager != null && manager.hasIrEmitter()) activity.showEditRemoteDialog() else activity.showHongwaiDialog()
                } else {
                    activity.isfaster = true
                    activity.showEditRemoteUnLocKDialog()
                }
            } else {
                // Turning off needs no dialog. It clears isOpen, so the other keys prompt again,
                // and restores the off icon.
                activity.isOpen = false
                activity.btn_off.setImageResource(R.mipmap.common_power_off)
            }
        }

        @JvmStatic
        private fun onBackClick(activity: TelevisionRemoteActivity, view: View) {
            activity.finish()
        }
        @JvmStatic
        private fun onHomeClick(activity: TelevisionRemoteActivity, view: View) {
            // Each key handler from here through onChannelDownClick shows the same prompt while
            // isOpen is false and does nothing once it is true.
            if (!activity.isOpen) android.widget.Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
        }
        @JvmStatic
        private fun onMenuClick(activity: TelevisionRemoteActivity, view: View) {
            if (!activity.isOpen) android.widget.Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
        }
        @JvmStatic
        private fun onUpClick(activity: TelevisionRemoteActivity, view: View) {
            if (!activity.isOpen) android.widget.Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
        }
        @JvmStatic
        private fun onDownClick(activity: TelevisionRemoteActivity, view: View) {
            if (!activity.isOpen) android.widget.Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
        }
        @JvmStatic
        private fun onLeftClick(activity: TelevisionRemoteActivity, view: View) {
            if (!activity.isOpen) android.widget.Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
        }
        @JvmStatic
        private fun onRightClick(activity: TelevisionRemoteActivity, view: View) {
            if (!activity.isOpen) android.widget.Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
        }
        @JvmStatic
        private fun onOkClick(activity: TelevisionRemoteActivity, view: View) {
            if (!activity.isOpen) android.widget.Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
        }
        @JvmStatic
        private fun onVolumeUpClick(activity: TelevisionRemoteActivity, view: View) {
            if (!activity.isOpen) android.widget.Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
        }
        @JvmStatic
        private fun onVolumeDownClick(activity: TelevisionRemoteActivity, view: View) {
            if (!activity.isOpen) android.widget.Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
        }
        @JvmStatic
        private fun onMuteClick(activity: TelevisionRemoteActivity, view: View) {
            if (!activity.isOpen) android.widget.Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
        }
        @JvmStatic
        private fun onBackNavClick(activity: TelevisionRemoteActivity, view: View) {
            if (!activity.isOpen) android.widget.Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
        }
        @JvmStatic
        private fun onChannelUpClick(activity: TelevisionRemoteActivity, view: View) {
            if (!activity.isOpen) android.widget.Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
        }
        @JvmStatic
        private fun onChannelDownClick(activity: TelevisionRemoteActivity, view: View) {
            if (!activity.isOpen) android.widget.Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
        }
        @JvmStatic
        private fun onExitClick(activity: TelevisionRemoteActivity, view: View) {
            // Posts the same refresh event as onBackPressed but finishes the activity directly.
            // This is the handler actually attached to iv_back.
            if (RemoteControlApplication.isMain) EventBus.getDefault().post(RemoteRefreshEvent("RemoteDashboardRefreshMain"))
            else EventBus.getDefault().post(RemoteRefreshEvent("RemoteBrandListActivity"))
            activity.finish()
        }
    }

    /**
     * Shown at most once per activity, because onPowerClick sets isfaster before calling it.
     * Confirm starts a rewarded ad and cancel leaves the screen.
     */
    private fun showEditRemoteUnLocKDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_unlock)
        dialog.getWindow()?.setLayout(-1, -1)
        dialog.getWindow()?.setBackgroundDrawableResource(android.R.color.transparent)
        val cancelButton = dialog.findViewById<TextView>(R.id.btn_cancel)
        val confirmButton = dialog.findViewById<TextView>(R.id.btn_confirm)
        cancelButton.setOnClickListener { dialog.dismiss(); onUnlockCancelClick(this, it) }
        confirmButton.setOnClickListener { onUnlockConfirmClick(dialog, this, it) }
        dialog.show()
    }

    /**
     * Shown when no IR emitter is found. Confirm opens InfraredUnavailableActivity; cancel only
     * closes the dialog and leaves isOpen false.
     */
    private fun showHongwaiDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_hongwai_message)
        dialog.getWindow()?.setLayout(-1, -1)
        dialog.getWindow()?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setTitle("")
        val cancelButton = dialog.findViewById<TextView>(R.id.btn_cancel)
        val confirmButton = dialog.findViewById<TextView>(R.id.btn_confirm)
        cancelButton.setOnClickListener { onHongwaiCancelClick(dialog, it) }
        confirmButton.setOnClickListener { onHongwaiConfirmClick(dialog, this, it) }
        dialog.show()
    }
}
