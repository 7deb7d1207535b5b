/*
 * Drives an on-screen air-conditioner remote whose whole state lives in the activity fields:
 * power, temperature, mode, fan speed and swing. The temperature sits in tempRef, shared with
 * AirConditionerClickListener and the companion handlers. Each handler changes a field and then
 * calls updateUI, which redraws every control from the fields. Switching on goes through
 * checkBeforePowerOn: first an unlock dialog, then an infrared-emitter check whose confirm dialog
 * is what actually sets isPowerOn. On that confirm, unless RemoteControlApplication.isMain,
 * showAddSuccessDialog appends the remote to the "masterBrands" JSON list in MMKV.
 */
package com.cysania.android.ktslwnykq.feature.remote

import android.app.Dialog
import android.content.Intent
import android.hardware.ConsumerIrManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdManager
import app.ads.AdSettings
import com.cysania.android.ktslwnykq.RemoteControlApplication
import com.cysania.android.ktslwnykq.model.RemoteControlBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.xinxing.android.wngjktykq.R
import util.StatusBarHelper
import kotlin.jvm.internal.Ref

/**
 * A simulated remote: handlers only change the fields below and redraw. savedInstanceState is not
 * read, so the settings return to their defaults whenever the activity is recreated.
 */
class AirConditionerRemoteActivity : AppCompatActivity() {

    // 定义状态变量
    private var isPowerOn = false
    // As on the other remote screens: the unlock dialog was shown / the remote was saved
    private var isfaster = false
    /**
     * Both flags start false in each new activity instance. A fresh screen can therefore show the
     * unlock dialog again and save the remote again.
     */
    private var isadd = false
    // the temperature; AirConditionerClickListener hands it to decrease/increaseTemperature
    private val tempRef = Ref.IntRef().apply { element = 25 }
    /**
     * Kept within 16..30 by the button checks and by the seek bar bounds.
     */
    private var currentTemp: Int get() = tempRef.element; set(value) { tempRef.element = value }
    /**
     * Both fields hold one of the companion constants. updateUI reads any other value as auto mode
     * and high fan speed respectively.
     */
    private var currentMode = MODE_AUTO
    private var currentFanSpeed = FAN_LOW
    private var isSwingOn = false

    // 模式和风速常量
    companion object {
        const val MODE_COOL = 0
        const val MODE_HEAT = 1
        const val MODE_AUTO = 2

        const val FAN_LOW = 0
        const val FAN_MEDIUM = 1
        const val FAN_HIGH = 2

        /** The temperature keys (AirConditionerClickListener): a toast while off, else one degree down. */
        @JvmStatic
        fun decreaseTemperature(temperatureRef: Ref.IntRef, activity: AirConditionerRemoteActivity, valueView: TextView, tempSeekBar: SeekBar, view: View) {
            with(activity) {
                // Returning the toast's Unit ends the handler early, so while power is off neither
                // the field nor the bar changes.
                if (!isPowerOn) return Toast.makeText(this, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
                // At the floor a press does nothing and shows no toast. From 17, one press gives
                // 16 and the next press is ignored.
                if (currentTemp > 16) {
                    currentTemp--
                    tempSeekBar.progress = currentTemp
                    // Setting progress also fires the seek bar listener, which writes the same
                    // value back and redraws once more.
                    updateUI()
                }
            }
        }

        /** One degree up, as [decreaseTemperature]; temperatureRef is the store of currentTemp. */
        @JvmStatic
        fun increaseTemperature(temperatureRef: Ref.IntRef, activity: AirConditionerRemoteActivity, valueView: TextView, tempSeekBar: SeekBar, view: View) {
            with(activity) {
                if (!isPowerOn) return Toast.makeText(this, "请先点击电源匹配并且打开开关", Toast.LENGTH_SHORT).show()
                // The limit matches the seek bar max, so the button and the bar can never disagree.
                if (currentTemp < 30) {
                    currentTemp++
                    tempSeekBar.progress = currentTemp
                    updateUI()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below. Otherwise they return null,
        // and the first use of a result throws.
        setContentView(R.layout.activity_air_con_remote)

        StatusBarHelper.setup(this)
        // The same "remotename" extra, with the same 空调 fallback, names the entry that
        // showAddSuccessDialog saves.
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("remotename") ?: "空调"



        // 初始化视图
        val powerButton = findViewById<ImageButton>(R.id.power_button)
        val tempUpButton = findViewById<ImageButton>(R.id.temp_up_button)
        val tempDownButton = findViewById<ImageButton>(R.id.temp_down_button)
        val tempSeekBar = findViewById<SeekBar>(R.id.temp_seekbar)
        val tempDisplay = findViewById<TextView>(R.id.temp_display)
        val coolModeButton = findViewById<Button>(R.id.cool_mode_button)
        val heatModeButton = findViewById<Button>(R.id.heat_mode_button)
        val autoModeButton = findViewById<Button>(R.id.auto_mode_button)
        val fanSpeedButton = findViewById<Button>(R.id.fan_speed_button)
        val swingButton = findViewById<Button>(R.id.swing_button)
        val muteButton = findViewById<ImageButton>(R.id.mute_button)
        val timerButton = findViewById<ImageButton>(R.id.timer_button)

        // 设置初始值
        tempSeekBar.min = 16
        // These bounds match the 16 and 30 limits in the companion handlers.
        tempSeekBar.max = 30
        // Progress is set before the listener is attached, so the initial 25 from tempRef does not
        // reach onProgressChanged.
        tempSeekBar.progress = currentTemp

        // 更新UI显示
        updateUI()

        // 电源按钮点击事件
        powerButton.setOnClickListener {
            // Turning off takes effect at once. Turning on waits for a dialog confirm inside
            // checkBeforePowerOn, so this updateUI still draws the off state until then.
            if (isPowerOn) isPowerOn = false else checkBeforePowerOn()
            updateUI()
        }

        // 温度增加按钮点击事件
        tempUpButton.setOnClickListener(AirConditionerClickListener(tempRef, this, tempDisplay, tempSeekBar, 1))

        // 温度减少按钮点击事件
        tempDownButton.setOnClickListener(AirConditionerClickListener(tempRef, this, tempDisplay, tempSeekBar, 0))

        // 温度调节条变化事件
        tempSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // fromUser is ignored, so both user drags and programmatic updates come through
                // here. The value is already clamped to 16..30 by the bar.
                currentTemp = progress
                // Unlike the buttons, dragging changes the temperature even while off, because no
                // power check is made here.
                updateUI()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // 制冷模式按钮点击事件
        coolModeButton.setOnClickListener {
            // Mode, fan and swing buttons also respond while off. A chosen mode only shows
            // highlighted once power is on.
            currentMode = MODE_COOL
            updateUI()
        }

        // 制热模式按钮点击事件
        heatModeButton.setOnClickListener {
            currentMode = MODE_HEAT
            updateUI()
        }

        // 自动模式按钮点击事件
        autoModeButton.setOnClickListener {
            currentMode = MODE_AUTO
            updateUI()
        }

        // 风速按钮点击事件
        fanSpeedButton.setOnClickListener {
            // Cycles low → medium → high → low. Any value outside these also falls back to low.
            currentFanSpeed = when (currentFanSpeed) {
                FAN_LOW -> FAN_MEDIUM
                FAN_MEDIUM -> FAN_HIGH
                else -> FAN_LOW
            }
            updateUI()
        }

        // 摆风按钮点击事件
        swingButton.setOnClickListener {
            isSwingOn = !isSwingOn
            updateUI()
        }

        // 其他功能按钮点击事件
        muteButton.setOnClickListener {
            // Mute and timer only show a toast and leave the remote state untouched.
            Toast.makeText(this, "静音功能已点击", Toast.LENGTH_SHORT).show()
        }

        timerButton.setOnClickListener {
            Toast.makeText(this, "定时功能已点击", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Views are looked up again on every call. Power-off only dims or greys the controls, and they
     * stay clickable, so settings can still change while off.
     */
    private fun updateUI() {
        // 获取所有UI元素的引用
        val powerButton = findViewById<ImageButton>(R.id.power_button)
        val tempDisplay = findViewById<TextView>(R.id.temp_display)
        val coolModeButton = findViewById<Button>(R.id.cool_mode_button)
        val heatModeButton = findViewById<Button>(R.id.heat_mode_button)
        val autoModeButton = findViewById<Button>(R.id.auto_mode_button)
        val fanSpeedButton = findViewById<Button>(R.id.fan_speed_button)
        val swingButton = findViewById<Button>(R.id.swing_button)
        // status_text is looked up only here, because no handler touches it.
        val statusText = findViewById<TextView>(R.id.status_text)

        // 更新电源按钮颜色
        powerButton.setColorFilter(if (isPowerOn) resources.getColor(R.color.power_on) else resources.getColor(R.color.power_off))

        // 更新温度显示
        tempDisplay.text = "${currentTemp}°C"
        // Temperature, fan and swing controls drop to alpha 0.5 while off. The mode buttons
        // instead fall back to the inactive colour.
        tempDisplay.alpha = if (isPowerOn) 1.0f else 0.5f

        // 更新模式按钮状态
        coolModeButton.setTextColor(if (isPowerOn && currentMode == MODE_COOL) resources.getColor(R.color.mode_active) else resources.getColor(R.color.mode_inactive))
        // A mode button is highlighted only when power is on and it is the current mode. For
        // example, power on in MODE_HEAT lights the heat button alone.
        heatModeButton.setTextColor(if (isPowerOn && currentMode == MODE_HEAT) resources.getColor(R.color.mode_active) else resources.getColor(R.color.mode_inactive))
        autoModeButton.setTextColor(if (isPowerOn && currentMode == MODE_AUTO) resources.getColor(R.color.mode_active) else resources.getColor(R.color.mode_inactive))

        // 更新风速按钮文本
        val fanSpeedText = when (currentFanSpeed) {
            FAN_LOW -> "低速"
            FAN_MEDIUM -> "中速"
            else -> "高速"
        }
        // For example, FAN_MEDIUM shows 风速: 中速.
        fanSpeedButton.text = "风速: $fanSpeedText"
        fanSpeedButton.alpha = if (isPowerOn) 1.0f else 0.5f

        // 更新摆风按钮状态
        swingButton.text = if (isSwingOn) "摆风: 开" else "摆风: 关"
        swingButton.alpha = if (isPowerOn) 1.0f else 0.5f

        // 更新状态文本
        statusText.text = if (isPowerOn) {
            // While on, the status names the mode, for example 模式: 制冷 for MODE_COOL. While off it
            // always shows 已关机, whatever the mode.
            val modeText = when (currentMode) {
                MODE_COOL -> "制冷"
                MODE_HEAT -> "制热"
                else -> "自动"
            }
            "模式: $modeText"
        } else {
            "已关机"
        }
    }

    /**
     * Power while off, as on the TV screen: the first press while AdManager.logEnabled shows the
     * unlock dialog; later presses check for an infrared emitter.
     */
    private fun checkBeforePowerOn() {
        // isfaster is set before the dialog shows, so the unlock dialog appears at most once per
        // instance. Cancelling it finishes the activity. Confirming starts the reward video with
        // UnlockAdCallback.
        if (!isfaster && AdManager.logEnabled) {
            isfaster = true
            showDialog(R.layout.dialog_unlock, { finish() }) { AdManager.loadRewardVideoAd(this, AdSettings.rewardCodeId, UnlockAdCallback()) }
        } else if ((getSystemService(CONSUMER_IR_SERVICE) as? ConsumerIrManager)?.hasIrEmitter() == true) {
            // Cancelling this dialog loads an interstitial and leaves power off. Confirming is the
            // only place where isPowerOn becomes true.
            showDialog(R.layout.dialog_message, { AdManager.loadInterstitial(this) }) {
                isPowerOn = true
                updateUI()
                if (!RemoteControlApplication.isMain) showAddSuccessDialog()
            }
        } else {
            // Without an emitter, cancel does nothing and confirm opens
            // InfraredUnavailableActivity. Either way, power stays off.
            showDialog(R.layout.dialog_hongwai_message, {}) { startActivity(Intent(this, InfraredUnavailableActivity::class.java)) }
        }
    }

    /** A full-screen dialog whose btn_cancel / btn_confirm dismiss it and then run the action. */
    private fun showDialog(layout: Int, onCancel: () -> Unit, onConfirm: () -> Unit) {
        val dialog = Dialog(this)
        dialog.setContentView(layout)
        // -1 is MATCH_PARENT for both window dimensions, and the transparent background lets the
        // layout draw its own frame.
        dialog.window?.setLayout(-1, -1)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Each button dismisses the dialog before running its action, so the action can open
        // another dialog or finish the activity with this one already closed.
        dialog.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dialog.dismiss(); onCancel() }
        dialog.findViewById<TextView>(R.id.btn_confirm).setOnClickListener { dialog.dismiss(); onConfirm() }
        dialog.show()
    }

    /** Saves this remote to "masterBrands" once (type 1), like the other screens, then says so. */
    private fun showAddSuccessDialog() {
        // While isadd is true, another confirmed power-on in this instance appends nothing, but
        // the success dialog still shows.
        if (!isadd) {
            // The whole list is read, extended and written back as one JSON string. A null value
            // starts an empty list, while a string that Gson cannot parse as a list throws.
            val json = MMKV.defaultMMKV().decodeString("masterBrands")
            val list: MutableList<RemoteControlBean> = if (json == null) mutableListOf()
            else Gson().fromJson(json, object : TypeToken<MutableList<RemoteControlBean>>() {}.type)
            list.add(RemoteControlBean(1, intent.getStringExtra("remotename") ?: "空调", 1))
            MMKV.defaultMMKV().encode("masterBrands", Gson().toJson(list))
            isadd = true
        }
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_add_success)
        dialog.window?.setLayout(-1, -1)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Here btn_confirm is looked up as a LinearLayout, and clicking it only closes the dialog.
        dialog.findViewById<LinearLayout>(R.id.btn_confirm).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
