/*
 * Runs a projector remote screen in which every button gets a listener built from this activity
 * and a numeric code, and the companion object holds the handlers those clicks lead to. The isOpen
 * flag controls the whole screen: while it is false, the many doWarnPower* handlers only show a
 * toast, and the power handler leads to one of three dialogs: unlock, confirm, or no-infrared.
 * Confirming power sets the flag, swaps the power icon and, outside the main flow, appends this
 * remote to the JSON list stored under "masterBrands" in MMKV. Leaving the screen posts a
 * RemoteRefreshEvent chosen by RemoteControlApplication.isMain, and the activity stays registered
 * on EventBus from onCreate to onDestroy.
 */
package com.cysania.android.ktslwnykq.feature.remote

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.hardware.ConsumerIrManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdManager
import app.ads.AdSettings
import com.gyf.immersionbar.ImmersionBar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cysania.android.ktslwnykq.RemoteControlApplication
import com.cysania.android.ktslwnykq.adapter.DialogDismissClickListener
import com.cysania.android.ktslwnykq.model.RemoteControlBean
import com.cysania.android.ktslwnykq.model.RemoteRefreshEvent
import com.tencent.mmkv.MMKV
import com.xinxing.android.wngjktykq.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.StatusBarHelper

/**
 * Handlers in the companion object read and write the public fields below directly, so these
 * fields cannot be made private without changing those handlers.
 */
class ProjectorRemoteActivity : AppCompatActivity() {
    /**
     * lateinit because it is only assigned in onCreate; handlers that change the power icon rely
     * on onCreate having run first.
     */
    lateinit var btn_off: ImageView
    /**
     * Power state. It turns true only in doConfirmPowerOn and false only in doPowerButtonClick;
     * while false, every doWarnPower* handler shows its toast.
     */
    var isOpen = false
    /**
     * Set once the remote has been appended to "masterBrands", so showing the success dialog again
     * in the same activity instance does not add a duplicate entry.
     */
    var isadd = false//是否已添加过

    /**
     * Once true, later power taps skip the unlock dialog and go straight to the infrared check; it
     * resets only when a new activity instance is created.
     */
    var isfaster = false
    /**
     * Posts the same event as doFinishWithRefreshEvent, so a system back press and the on-screen
     * back button both tell the previous screen to refresh.
     */
    override fun onBackPressed() {
        if (RemoteControlApplication.isMain) {
            EventBus.getDefault().post(RemoteRefreshEvent("RemoteDashboardRefreshMain"))
        } else {
            EventBus.getDefault().post(RemoteRefreshEvent("RemoteBrandListActivity"))
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fan_remote)
        StatusBarHelper.setup(this)
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.init()

        val iv_back = findViewById<ImageView>(R.id.iv_back)
        val btn_home = findViewById<ImageView>(R.id.btn_home)

        val btn_menu = findViewById<ImageView>(R.id.btn_menu)

        val btn_up = findViewById<ImageView>(R.id.btn_up)

        val btn_down = findViewById<ImageView>(R.id.btn_down)

        val btn_left = findViewById<ImageView>(R.id.btn_left)

        val btn_right = findViewById<ImageView>(R.id.btn_right)

        val btn_ok = findViewById<TextView>(R.id.btn_ok)

        val btn_vol_up = findViewById<ImageView>(R.id.btn_vol_up)

        val btn_vol_down = findViewById<ImageView>(R.id.btn_vol_down)

        val btn_mute = findViewById<ImageView>(R.id.btn_mute)
        val btn_back_nav = findViewById<ImageView>(R.id.btn_back_nav)

        val btn_channel_up = findViewById<ImageView>(R.id.btn_channel_up)

        val btn_channel_down = findViewById<ImageView>(R.id.btn_channel_down)


        btn_off = findViewById<ImageView>(R.id.btn_off)
        val iv_back_ = findViewById<ImageView>(R.id.iv_back)
        // iv_back and iv_back_ are the same view, and a view keeps only its last click listener,
        // so the listener with code 1 set further down replaces this one.
        iv_back.setOnClickListener(ActivityClickListener(this,12))

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val remotename = intent.getStringExtra("remotename")

        // Falls back to the default projector label when the launching intent carries no
        // "remotename" extra; showAddSuccessDialog uses the same fallback when saving.
        tvTitle.text = remotename?:"投影仪"
        btn_home.setOnClickListener(ActivityClickListener(this,2))
        btn_menu.setOnClickListener(ActivityClickListener(this,3))
        btn_up.setOnClickListener(ActivityClickListener(this,4))
        btn_down.setOnClickListener(ActivityClickListener(this,5))
        btn_left.setOnClickListener(ActivityClickListener(this,6))
        btn_right.setOnClickListener(ActivityClickListener(this,7))
        btn_ok.setOnClickListener(ActivityClickListener(this,8))
        btn_vol_up.setOnClickListener(ActivityClickListener(this,9))
        btn_vol_down.setOnClickListener(ActivityClickListener(this,10))
        btn_mute.setOnClickListener(ActivityClickListener(this,13))
        btn_back_nav.setOnClickListener(ActivityClickListener(this,14))
        btn_channel_up.setOnClickListener(ActivityClickListener(this,15))
        btn_channel_down.setOnClickListener(ActivityClickListener(this,16))
        btn_off.setOnClickListener(ActivityClickListener(this,0))
        iv_back_.setOnClickListener(ActivityClickListener(this,1))

        //加载插屏广告
        AdManager.loadInterstitial(this)

        // Registration is paired with the unregister in onDestroy; without that pairing, EventBus
        // would keep a reference to a destroyed activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, so the ad call below may touch UI. Any other event type string is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RemoteRefreshEvent) {
        if (event.type == "InfraredUnavailableActivity") {
            //加载插屏广告
            AdManager.loadInterstitial(this)
        }
    }

    /**
     * 显示电源匹配保存确认对话框
     */
    private fun showEditRemoteDialog() {
        // 创建一个Dialog，并设置布局文件 dialog_message
        val dialog = Dialog(this)
        // Shown when no unlock step is due and the device reports an IR emitter; its confirm
        // button leads to the power-on confirmation path.
        dialog.setContentView(R.layout.dialog_message) // 使用dialog_message布局

        // 设置全屏显示
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The window fills the screen with a transparent background, so only what the layout draws
        // is visible.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // 取消Dialog的标题栏
        dialog.setTitle("")

        // 获取按钮并设置点击事件
        val btnCancel = dialog.findViewById<TextView>(R.id.btn_cancel)
        val btnConfirm = dialog.findViewById<TextView>(R.id.btn_confirm)

        btnCancel.setOnClickListener(DialogActionListener(dialog,this,2))
        btnConfirm.setOnClickListener(DialogActionListener(dialog,this,3))

        // 显示Dialog
        dialog.show()
    }

    /**
     * Saves this remote and then shows a success dialog. The save runs at most once per instance
     * (see isadd), while the dialog appears on every call.
     */
    private fun showAddSuccessDialog() {
        if (!isadd) {
            val list = mutableListOf<RemoteControlBean>()
            val dialogBean = RemoteControlBean(3, intent.getStringExtra("remotename")?: "投影仪", 1)
            list.add(dialogBean)
            // decodeString returns null when the key has never been written; that case creates a
            // fresh one-element list instead of parsing.
            val masterBrands = MMKV.defaultMMKV().decodeString("masterBrands")
            val type = object : TypeToken<List<RemoteControlBean>>() {}.type
            if (masterBrands == null) {// 创建创建一个列表来存储品牌信息
                val json = Gson().toJson(list)
                MMKV.defaultMMKV().encode("masterBrands", json)
            } else {
                // Parses the stored array, appends the new bean and writes the whole list back.
                // For example, two saved remotes become three, with this one last. Existing
                // entries are not checked for duplicates.
                val list2 =
                    Gson().fromJson<List<RemoteControlBean>>(masterBrands, type).toMutableList()
                list2.addAll(list)
                val json = Gson().toJson(list2)
                MMKV.defaultMMKV().encode("masterBrands", json)
            }
            // Set only after the write, so the save is attempted again if an earlier step throws
            // before reaching this line.
            isadd = true
        }
        // 创建一个Dialog，并设置布局文件 dialog_add_success
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_add_success) // 使用dialog_add_success布局

        // 设置全屏显示
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // 取消Dialog的标题栏
        dialog.setTitle("")
        // 获取按钮并设置点击事件
        val btnConfirm = dialog.findViewById<LinearLayout>(R.id.btn_confirm)
        // The confirm control here is a LinearLayout, not a TextView; the findViewById type must
        // match the dialog_add_success layout.
        btnConfirm.setOnClickListener(DialogDismissClickListener(dialog,7))
        // 显示Dialog
        dialog.show()
    }



    /**
     * Shown on the first power tap while AdManager.logEnabled is true; doPowerButtonClick sets
     * isfaster before calling this, so it appears once per instance.
     */
    private fun showEditRemoteUnLocKDialog() {
        // 创建一个Dialog，并设置布局文件 dialog_unlock
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_unlock) // 使用dialog_unlock布局

        // 设置全屏显示
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)


        // 获取按钮并设置点击事件
        val btnCancel = dialog.findViewById<TextView>(R.id.btn_cancel)
        val btnConfirm = dialog.findViewById<TextView>(R.id.btn_confirm)
        // Here the listeners take their arguments in a different order than in the other dialogs:
        // activity first, then dialog.
        btnCancel.setOnClickListener(ActivityClickListener(this,11))
        btnConfirm.setOnClickListener(DialogActionListener(this,dialog))
        // 显示Dialog
        dialog.show()
    }

    /**
     * Shown when the device has no ConsumerIrManager or reports no IR emitter.
     */
    private fun showHongwaiDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_hongwai_message) // 使用dialog_hongwai_message布局

        // 设置全屏显示
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // 取消Dialog的标题栏
        dialog.setTitle("")

        // 获取按钮并设置点击事件
        val btnCancel = dialog.findViewById<TextView>(R.id.btn_cancel)
        val btnConfirm = dialog.findViewById<TextView>(R.id.btn_confirm)

        btnCancel.setOnClickListener(DialogDismissClickListener(dialog, 8))
        // Confirm leads toward doConfirmInfraredUnavailable, which opens
        // InfraredUnavailableActivity.
        btnConfirm.setOnClickListener(DialogActionListener(dialog,this,1))

        dialog.show()
    }

    // 各按钮与对话框的点击处理
    companion object {
        @JvmStatic
        fun doWarnPowerRequired(activity: ProjectorRemoteActivity, it: View?) {
            // This check repeats in each doWarnPower* handler: with power off it shows a toast;
            // with power on the method does nothing else.
            if (!activity.isOpen) {
                Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
            }
        }
        /**
         * Completes the power-on flow. It closes the dialog, sets isOpen and shows the "on" icon,
         * and it saves the remote only when the screen was not opened from the main dashboard.
         */
        @JvmStatic
        fun doConfirmPowerOn(dialog: Dialog, activity: ProjectorRemoteActivity, it: View) {
            dialog.dismiss()
            activity.isOpen = true
            activity.btn_off.setImageResource(R.mipmap.common_power_on)
            if (!RemoteControlApplication.isMain){
                activity.showAddSuccessDialog()
            }
        }

        @JvmStatic
        fun doWarnPowerWanted(activity: ProjectorRemoteActivity, it: View?) {
            if (!activity.isOpen) {
                Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
            }

        }
        @JvmStatic
        fun doCloseUnlockScreen(activity: ProjectorRemoteActivity, it: View?) {
            activity.finish()
        }

        /**
         * Dismisses the no-infrared dialog and opens InfraredUnavailableActivity. onMessageEvent
         * reloads an interstitial when an event typed "InfraredUnavailableActivity" arrives.
         */
        @JvmStatic
        fun doConfirmInfraredUnavailable(
            dialog: Dialog,
            activity: ProjectorRemoteActivity,
            it: View
        ) {
            dialog?.dismiss()
            activity.startActivity(
                Intent(
                    activity,
                    InfraredUnavailableActivity::class.java
                )
            )
        }

        @JvmStatic
        fun doWarnPowerNotice(activity: ProjectorRemoteActivity, it: View?) {
            if (!activity.isOpen) {
                Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Closes the dialog, then starts loading an interstitial through AdManager.
         */
        @JvmStatic
        fun doDismissAndRefreshRemote(
            it: Dialog,
            activity: ProjectorRemoteActivity,
            it2: View?
        ) {
            it?.dismiss()

            //加载插屏广告
            AdManager.loadInterstitial(activity)
        }

        /**
         * Starts loading a rewarded video with a new UnlockAdCallback, then dismisses the unlock
         * dialog without waiting for the ad.
         */
        @JvmStatic
        fun doConfirmUnlockAd(
            activity: ProjectorRemoteActivity,
            it: Dialog,
            it2: View?
        ) {
            AdManager.loadRewardVideoAd(activity, AdSettings.rewardCodeId, UnlockAdCallback())

            it?.dismiss()
        }

        @JvmStatic
        fun doWarnPowerPrompt(activity: ProjectorRemoteActivity, it: View?) {
            if (!activity.isOpen) {
                Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun doCloseScreen(activity: ProjectorRemoteActivity, it: View?) {
            activity.finish()
        }

        @JvmStatic
        fun doWarnPowerMessage(activity: ProjectorRemoteActivity, it: View?) {
            if (!activity.isOpen) {
                Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Power button decision. Off, first tap, logEnabled true: the unlock dialog. Off
         * otherwise: the confirm dialog if an IR emitter exists, else the no-infrared dialog. On:
         * switches straight back to off with no dialog.
         */
        @JvmStatic
        fun doPowerButtonClick(activity: ProjectorRemoteActivity, it: View?) {
            if (!activity.isOpen) {
                // Because isfaster is set before the dialog opens, cancelling that dialog still
                // sends the next tap to the infrared check.
                if (!activity.isfaster && AdManager.logEnabled) {
                    activity.isfaster = true
                    activity.showEditRemoteUnLocKDialog()
                }else{
                    // getSystemService can return null on devices without the service; the safe
                    // cast and null check send that case to the no-infrared dialog.
                    val irManager =
                        activity.getSystemService(Context.CONSUMER_IR_SERVICE) as? ConsumerIrManager
                    if (irManager != null && irManager.hasIrEmitter()) {
                        activity.showEditRemoteDialog()
                    } else {
                        activity.showHongwaiDialog()
                    }
                }

            } else {
                // Turning off only changes local state and the icon; no dialog or storage change
                // follows.
                activity.isOpen = false
                activity.btn_off.setImageResource(R.mipmap.common_power_off)
            }
        }

        @JvmStatic
        fun doWarnPowerReminder(activity: ProjectorRemoteActivity, it: View?) {
            if (!activity.isOpen) {
                Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun doWarnPowerHint(activity: ProjectorRemoteActivity, it: View?) {
            if (!activity.isOpen) {
                Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun doWarnPowerNeeded(activity: ProjectorRemoteActivity, it: View?) {
            if (!activity.isOpen) {
                Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun doDismissSuccessDialog(it: Dialog, it2: View?) {
            it?.dismiss()

        }

        @JvmStatic
        fun doWarnPowerTip(activity: ProjectorRemoteActivity, it: View?) {
            if (!activity.isOpen) {
                Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun doWarnPowerAdvice(activity: ProjectorRemoteActivity, it: View?) {
            if (!activity.isOpen) {
                Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun doWarnPowerAlert(activity: ProjectorRemoteActivity, it: View?) {
            if (!activity.isOpen) {
                Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Same choice of event type as onBackPressed, then the activity finishes.
         */
        @JvmStatic
        fun doFinishWithRefreshEvent(activity: ProjectorRemoteActivity, it: View?) {
            if (RemoteControlApplication.isMain) {
                EventBus.getDefault().post(RemoteRefreshEvent("RemoteDashboardRefreshMain"))
            } else {
                EventBus.getDefault().post(RemoteRefreshEvent("RemoteBrandListActivity"))
            }
            activity.finish()
        }

        @JvmStatic
        fun doWarnPowerSignal(activity: ProjectorRemoteActivity, it: View?) {
            if (!activity.isOpen) {
                Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Only closes the no-infrared dialog; the power state stays unchanged.
         */
        @JvmStatic
        fun doDismissHongwaiDialog(it: Dialog, it2: View) {
            it?.dismiss()

        }

        @JvmStatic
        fun doWarnPowerCaution(activity: ProjectorRemoteActivity, it: View?) {
            if (!activity.isOpen) {
                Toast.makeText(activity, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
            }
        }

    }
}
