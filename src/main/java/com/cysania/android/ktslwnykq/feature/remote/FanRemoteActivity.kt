/*
 * Simulates a fan remote control: a power switch, a speed seek bar driving a FanBladeView, and
 * wind-type, swing and timer buttons whose states are shown only through icon selection and label
 * colours. Turning on first passes through a gate: an optional unlock dialog, then a check for an
 * IR emitter that leads either to a confirm dialog calling openDevice or to a dialog that opens
 * InfraredUnavailableActivity. When the activity was not reached from the main screen, opening
 * also appends this remote once to the "masterBrands" JSON list in MMKV. Leaving posts a
 * RemoteRefreshEvent over EventBus, and the activity listens for the same event type between
 * onCreate and onDestroy.
 */
package com.cysania.android.ktslwnykq.feature.remote

import android.app.Dialog
import android.content.Intent
import android.hardware.ConsumerIrManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdManager
import app.ads.AdSettings
import com.gyf.immersionbar.ImmersionBar
import com.cysania.android.ktslwnykq.RemoteControlApplication
import com.cysania.android.ktslwnykq.model.RemoteControlBean
import com.cysania.android.ktslwnykq.model.RemoteRefreshEvent
import com.tencent.mmkv.MMKV
import com.xinxing.android.wngjktykq.R
import util.StatusBarHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FanRemoteActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any listener can run, and read again by openDevice to show the
     * power-on icon.
     */
    lateinit var iv_switch: ImageView
    /**
     * Power state; the wind-type, swing and timer listeners return early while it is false,
     * because updateControlsEnabled only greys those buttons and leaves them clickable.
     */
    var isOpen = false
    private var isSwingOn = false
    /**
     * Kept across power off, so reopening restores the last seek bar speed instead of level 1.
     */
    private var speedLevel = 1
    /**
     * Set once when the unlock dialog is first shown, so later taps on the power switch skip
     * straight to the IR emitter check.
     */
    var isfaster = false

    /**
     * Stops showAddSuccessDialog from appending the same remote to storage more than once in this
     * activity instance.
     */
    var isadd = false
    // 0=自然, 1=标准, 2=睡眠
    private var windTypeIndex = 0
    /**
     * Indexed by windTypeIndex, so this order must match the mapping in the comment above it.
     */
    private val windTypes = arrayOf("自然", "标准", "睡眠")

    /**
     * Posts the same event as the back icon, choosing the target from
     * RemoteControlApplication.isMain, before the default back handling finishes the activity.
     */
    override fun onBackPressed() {
        if(RemoteControlApplication.isMain) EventBus.getDefault().post(
            RemoteRefreshEvent(
                1
            )
        )
        else EventBus.getDefault().post(RemoteRefreshEvent("RemoteBrandListActivity"))
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feng_shan_control)

        StatusBarHelper.setup(this)

        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.init()

        val fanView = findViewById<FanBladeView>(R.id.fanView)
        val seekBarSpeed = findViewById<SeekBar>(R.id.seekbar_speed)
        val tvSpeedLabel = findViewById<TextView>(R.id.tv_speed_label)
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        iv_switch = findViewById(R.id.iv_switch)
        val btnWindType = findViewById<LinearLayout>(R.id.btn_wind_type)
        val btnSwing = findViewById<LinearLayout>(R.id.btn_swing)
        val btnTimer = findViewById<LinearLayout>(R.id.btn_timer)
        val ivWindType = findViewById<ImageView>(R.id.iv_wind_type)
        val ivSwing = findViewById<ImageView>(R.id.iv_swing)
        val ivTimer = findViewById<ImageView>(R.id.iv_timer)
        val tvWindTypeLabel = findViewById<TextView>(R.id.tv_wind_type_label)
        val tvWindTypeSub = findViewById<TextView>(R.id.tv_wind_type_sub)
        val tvSwingLabel = findViewById<TextView>(R.id.tv_swing_label)
        val tvTimerLabel = findViewById<TextView>(R.id.tv_timer_label)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        // Falls back to the default fan title when no "remotename" extra is passed.
        tvTitle.text = intent.getStringExtra("remotename") ?: "风扇"

        iv_switch.setOnClickListener {
            if (!isOpen) {
                if(!isfaster && AdManager.logEnabled) {
                    isfaster = true
                    showEditRemoteUnLocKDialog()
                }else{
                    // The safe cast yields null when the service is unavailable, which takes the
                    // same branch as a device without an emitter.
                    val irManager = getSystemService(CONSUMER_IR_SERVICE) as? ConsumerIrManager
                    if (irManager != null && irManager.hasIrEmitter()) {
                        showEditRemoteDialog()
                    } else {
                        showHongwaiDialog()
                    }
                }
            } else {
                // 关机
                isOpen = false
                // Powering off resets wind type, swing and timer visuals, but leaves the seek bar
                // position and speedLevel as they are.
                iv_switch.setImageResource(R.mipmap.common_power_off)
                fanView.setRunning(false)
                // 重置所有功能
                ivWindType.isSelected = false
                ivSwing.isSelected = false
                ivTimer.isSelected = false
                tvWindTypeLabel.setTextColor(0xFF666666.toInt())
                tvWindTypeSub.visibility = View.GONE
                tvSwingLabel.setTextColor(0xFF666666.toInt())
                tvTimerLabel.setTextColor(0xFF666666.toInt())
                tvTimerLabel.text = "定时"
                isSwingOn = false
                // After a reset to 0, the next wind-type tap shows index 1, not index 0.
                windTypeIndex = 0
                // 禁用控件
                updateControlsEnabled(
                    false, fanView, seekBarSpeed, tvSpeedLabel,
                    btnWindType, btnSwing, btnTimer,
                    ivWindType, ivSwing, ivTimer,
                    tvWindTypeLabel, tvWindTypeSub, tvSwingLabel, tvTimerLabel
                )
            }
        }

        seekBarSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                tvSpeedLabel.text = "${progress}%"
                // Maps progress in steps of 25 to a level starting at 1; for example, 60 / 25.0 =
                // 2.4, which truncates to 2, giving level 3, and 100 gives level 5.
                speedLevel = (progress / 25.0).toInt() + 1
                fanView.setSpeedLevel((progress / 25.0).toInt() + 1)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        btnWindType.setOnClickListener {
            if (!isOpen) {
                android.widget.Toast.makeText(this, "请先打开开关", android.widget.Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Cycles with wrap-around; with three entries, index 2 plus 1 becomes 0.
            windTypeIndex = (windTypeIndex + 1) % windTypes.size
            tvWindTypeSub.text = windTypes[windTypeIndex]
            tvWindTypeSub.visibility = View.VISIBLE
            ivWindType.isSelected = true
            tvWindTypeLabel.text = "风类"
            tvWindTypeLabel.setTextColor(0xFF40A9FF.toInt())
            tvWindTypeSub.setTextColor(0xFF40A9FF.toInt())
        }

        btnSwing.setOnClickListener {
            if (!isOpen) {
                android.widget.Toast.makeText(this, "请先打开开关", android.widget.Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Toggles only the UI state; the swing flag drives the icon selection and the label
            // colour.
            isSwingOn = !isSwingOn
            ivSwing.isSelected = isSwingOn
            tvSwingLabel.setTextColor(if (isSwingOn) 0xFF40A9FF.toInt() else 0xFF666666.toInt())
        }

        btnTimer.setOnClickListener {
            if (!isOpen) {
                android.widget.Toast.makeText(this, "请先打开开关", android.widget.Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            showTimerDialog(ivTimer, tvTimerLabel)
        }

        // Mirrors onBackPressed but calls finish directly.
        ivBack.setOnClickListener {
            if(RemoteControlApplication.isMain) EventBus.getDefault().post(
                RemoteRefreshEvent(1)
            )
            else EventBus.getDefault().post(RemoteRefreshEvent("RemoteBrandListActivity"))
            finish()
        }
        // Loaded up front so an interstitial is ready when the cancel button in the confirm dialog
        // needs it.
        AdManager.loadInterstitial(this)

        // Paired with unregister in onDestroy; onMessageEvent receives events only between these
        // two calls.
        EventBus.getDefault().register(this)

        // 初始禁用
        updateControlsEnabled(
            false, fanView, seekBarSpeed, tvSpeedLabel,
            btnWindType, btnSwing, btnTimer,
            ivWindType, ivSwing, ivTimer,
            tvWindTypeLabel, tvWindTypeSub, tvSwingLabel, tvTimerLabel
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; only events typed "InfraredUnavailableActivity" trigger a new
     * interstitial load, and all other RemoteRefreshEvents are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RemoteRefreshEvent) {
        if(event.type == "InfraredUnavailableActivity"){
            AdManager.loadInterstitial(this)
        }
    }
    /**
     * Reached only from the confirm button of showEditRemoteDialog; it sets isOpen before enabling
     * controls, so the button listeners start accepting taps.
     */
    private fun openDevice() {
        isOpen = true
        iv_switch.setImageResource(R.mipmap.common_power_on)
        // 开机
        val fanView = findViewById<FanBladeView>(R.id.fanView)
        val seekBarSpeed = findViewById<SeekBar>(R.id.seekbar_speed)
        val tvSpeedLabel = findViewById<TextView>(R.id.tv_speed_label)
        val btnWindType = findViewById<LinearLayout>(R.id.btn_wind_type)
        val btnSwing = findViewById<LinearLayout>(R.id.btn_swing)
        val btnTimer = findViewById<LinearLayout>(R.id.btn_timer)
        val ivWindType = findViewById<ImageView>(R.id.iv_wind_type)
        val ivSwing = findViewById<ImageView>(R.id.iv_swing)
        val ivTimer = findViewById<ImageView>(R.id.iv_timer)
        val tvWindTypeLabel = findViewById<TextView>(R.id.tv_wind_type_label)
        val tvWindTypeSub = findViewById<TextView>(R.id.tv_wind_type_sub)
        val tvSwingLabel = findViewById<TextView>(R.id.tv_swing_label)
        val tvTimerLabel = findViewById<TextView>(R.id.tv_timer_label)

        fanView.setRunning(true)
        // Opening starts the blades at speedLevel, the level the seek bar last set.
        fanView.setSpeedLevel(speedLevel)
        updateControlsEnabled(
            true, fanView, seekBarSpeed, tvSpeedLabel,
            btnWindType, btnSwing, btnTimer,
            ivWindType, ivSwing, ivTimer,
            tvWindTypeLabel, tvWindTypeSub, tvSwingLabel, tvTimerLabel
        )
        // Entered from outside the main screen, so the remote is treated as newly added.
        if (!RemoteControlApplication.isMain) showAddSuccessDialog()
    }

    private fun showAddSuccessDialog() {
        if (!isadd) {
            val remoteName = intent.getStringExtra("remotename")?:"风扇"
            val newBrand = RemoteControlBean(4, remoteName, 1)
            val mmkv = MMKV.defaultMMKV()
            val json = mmkv.decodeString("masterBrands")
            val type = object : com.google.gson.reflect.TypeToken<MutableList<RemoteControlBean>>() {}.type
            // With no stored value, the list starts with just this remote; otherwise the stored
            // list is decoded and the new entry is appended at its end.
            val currentList: MutableList<RemoteControlBean> = if (json == null) {
                mutableListOf(newBrand)
            } else {
                val list = com.google.gson.Gson().fromJson<List<RemoteControlBean>>(json, type)
                val mutableList = list.toMutableList()
                mutableList.add(newBrand)
                mutableList
            }
            val newJson = com.google.gson.Gson().toJson(currentList)
            mmkv.encode("masterBrands", newJson)

            // Set only after the encode call, so the write happens at most once, while the dialog
            // below still appears on every opening.
            isadd = true
        }
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_add_success)
        // Passing -1 for both dimensions means MATCH_PARENT; the transparent background lets the
        // layout draw its own shape.
        dialog.window?.setLayout(-1, -1)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.findViewById<LinearLayout>(R.id.btn_confirm).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Confirm powers the fan on through openDevice; cancel only closes the dialog and loads
     * another interstitial, leaving the fan off.
     */
    private fun showEditRemoteDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_message)
        dialog.window?.setLayout(-1, -1)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val btnCancel = dialog.findViewById<TextView>(R.id.btn_cancel)
        val btnConfirm = dialog.findViewById<TextView>(R.id.btn_confirm)


        btnCancel.setOnClickListener {
            dialog.dismiss()
            AdManager.loadInterstitial(this)
        }

        btnConfirm.setOnClickListener {
            dialog.dismiss()
            openDevice()
        }
        dialog.show()
    }

    /**
     * Shown only on the first power-on tap when AdManager.logEnabled is true.
     */
    private fun showEditRemoteUnLocKDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_unlock)
        dialog.window?.setLayout(-1, -1)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val btnCancel = dialog.findViewById<TextView>(R.id.btn_cancel)
        val btnConfirm = dialog.findViewById<TextView>(R.id.btn_confirm)


        // Cancelling closes the whole activity, not just the dialog.
        btnCancel.setOnClickListener { dialog.dismiss(); finish() }

        btnConfirm.setOnClickListener {
            // The callback is empty, so the fan stays off; the next switch tap goes to the IR
            // check because isfaster is already true.
            AdManager.showRewardAd(this, AdSettings.rewardCodeId) { }
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Shown when no IR emitter is found; confirm opens InfraredUnavailableActivity, whose event
     * type onMessageEvent reacts to.
     */
    private fun showHongwaiDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_hongwai_message)
        dialog.window?.setLayout(-1, -1)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val btnCancel = dialog.findViewById<TextView>(R.id.btn_cancel)
        val btnConfirm = dialog.findViewById<TextView>(R.id.btn_confirm)


        btnCancel.setOnClickListener { dialog.dismiss() }

        btnConfirm.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(this, InfraredUnavailableActivity::class.java))
        }
        dialog.show()
    }

    /**
     * Choosing a duration only sets the timer icon and label text; no countdown is started here.
     */
    private fun showTimerDialog(ivTimer: ImageView, tvTimerLabel: TextView) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_timer)
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the dialog fits its content
        // vertically.
        dialog.window?.setLayout(-1, -2)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val timerIds = listOf(
            R.id.tv_timer_30min,
            R.id.tv_timer_1h,
            R.id.tv_timer_2h,
            R.id.tv_timer_4h
        )
        val timerLabels = listOf("30分钟", "1小时", "2小时", "4小时")
        // Each id shares its position with its label, so tv_timer_1h, at index 1, sets the label
        // to "1小时"; a missing view is skipped by the null-safe call.
        timerIds.forEachIndexed { index, id ->
            dialog.findViewById<TextView>(id)?.setOnClickListener {
                ivTimer.isSelected = true
                tvTimerLabel.text = timerLabels[index]
                tvTimerLabel.setTextColor(0xFF40A9FF.toInt())
                dialog.dismiss()
            }
        }
        dialog.findViewById<TextView>(R.id.tv_timer_cancel)?.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    /**
     * Only the seek bar's enabled flag and the alpha of five views change; the other parameters
     * are passed in but left unchanged.
     */
    private fun updateControlsEnabled(
        enabled: Boolean,
        fanView: FanBladeView,
        seekBarSpeed: SeekBar,
        tvSpeedLabel: TextView,
        btnWindType: LinearLayout,
        btnSwing: LinearLayout,
        btnTimer: LinearLayout,
        ivWindType: ImageView,
        ivSwing: ImageView,
        ivTimer: ImageView,
        tvWindTypeLabel: TextView,
        tvWindTypeSub: TextView,
        tvSwingLabel: TextView,
        tvTimerLabel: TextView
    ) {
        seekBarSpeed.isEnabled = enabled

        // At 0.4 alpha the controls look dimmed while the fan is off.
        fanView.alpha = if (enabled) 1f else 0.4f
        seekBarSpeed.alpha = if (enabled) 1f else 0.4f
        btnWindType.alpha = if (enabled) 1f else 0.4f
        btnSwing.alpha = if (enabled) 1f else 0.4f
        btnTimer.alpha = if (enabled) 1f else 0.4f
    }
}
