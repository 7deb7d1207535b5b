/*
 * Opens each remote screen with a "remotename" extra and drives it through the off-state toasts,
 * the ad unlock dialog, the infrared check, power matching and the save to masterBrands. irEmitter
 * registers a "consumer_ir" binder so ConsumerIrManager reports whether an emitter exists.
 * AdManager.logEnabled is off from setUp and is switched on only where the unlock dialog is
 * wanted. Dialog contents are read by walking the latest dialog's view tree, and saved remotes are
 * decoded as DeviceItem lists.
 */
package com.cysania.android.ktslwnykq.feature.remote

import android.app.Activity
import android.content.Intent
import android.hardware.IConsumerIrService
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ads.AdManager
import com.cysania.android.ktslwnykq.RemoteControlApplication
import com.cysania.android.ktslwnykq.model.RemoteControlItem.DeviceItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.xinxing.android.wngjktykq.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowToast

/** The four remote screens as the brand list opens them (isMain false, "remotename" = brand + kind). */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The toast every key gives while the remote is off or unmatched.
     */
    private val offToast = "请先点击电源匹配并且打开开关"

    @Before
    fun setUp() {
        AdManager.logEnabled = false
        RemoteControlApplication.isMain = false
    }

    /** Robolectric's ConsumerIrManager reaches the "consumer_ir" binder; this one answers hasIrEmitter. */
    private fun irEmitter(has: Boolean) = ShadowServiceManager.addBinderService(
        "consumer_ir", IConsumerIrService::class.java,
        object : IConsumerIrService.Stub() {
            // Only hasIrEmitter matters to these tests; transmit does nothing and
            // getCarrierFrequencies returns null.
            override fun hasIrEmitter() = has
            override fun transmit(packageName: String?, carrierFrequency: Int, pattern: IntArray?) {}
            override fun getCarrierFrequencies(): IntArray? = null
        })

    /**
     * The name is the only extra, and every screen shows it as its title.
     */
    private fun <A : Activity> open(type: Class<A>, name: String): A =
        Robolectric.buildActivity(type, Intent(app, type).putExtra("remotename", name)).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(root: Activity, id: Int) {
        root.findViewById<View>(id).performClick()
        idle()
    }

    /** the texts of the dialog on top */
    private fun dialogTexts(): List<String> {
        val out = mutableListOf<String>()
        // The walk collects every TextView, buttons included since Button extends TextView, so
        // contains() matches titles and button labels alike.
        fun walk(v: View) {
            if (v is TextView) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(ShadowDialog.getLatestDialog().window!!.decorView)
        return out
    }

    private fun dialogClick(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Every screen saves to masterBrands; the type field tells the kinds apart.
     */
    private fun saved(): List<DeviceItem> = Gson().fromJson(
        MMKV.defaultMMKV().decodeString("masterBrands"), object : TypeToken<List<DeviceItem>>() {}.type)

    private fun icon(a: Activity, id: Int) = shadowOf(a.findViewById<ImageView>(id).drawable).createdFromResId

    /** Ads on: first power press → unlock dialog → its confirm plays the video; the next press → infrared check. */
    private fun unlock(a: Activity, power: Int) {
        // With logEnabled true, the first power press shows the unlock dialog instead of going
        // straight to the infrared check.
        AdManager.logEnabled = true
        click(a, power)
        assertTrue(dialogTexts().contains("解锁遥控器"))
        dialogClick(R.id.btn_confirm)
        // Confirming closes the unlock dialog, and only the following press reaches the infrared
        // check.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        click(a, power)
    }

    @Test
    fun television_unlocksMatchesAndSavesOnce() {
        irEmitter(true)
        val a = open(TelevisionRemoteActivity::class.java, "小米电视")
        assertEquals("小米电视", a.findViewById<TextView>(R.id.tv_title).text)
        click(a, R.id.btn_vol_up)
        assertEquals(offToast, ShadowToast.getTextOfLatestToast())

        unlock(a, R.id.btn_off)
        // With an emitter, the second press shows the power-match dialog; confirming turns the
        // icon on and shows the success dialog.
        assertTrue(dialogTexts().contains("电源匹配"))
        dialogClick(R.id.btn_confirm)
        assertEquals(R.mipmap.common_power_on, icon(a, R.id.btn_off))
        assertTrue(dialogTexts().contains("添加成功"))
        dialogClick(R.id.btn_confirm)

        click(a, R.id.btn_off) // off, then on again: the list still holds it once
        assertEquals(R.mipmap.common_power_off, icon(a, R.id.btn_off))
        // Switching on again asks for a match again, but the saved list still holds a single
        // entry.
        click(a, R.id.btn_off)
        dialogClick(R.id.btn_confirm)
        assertEquals(listOf("小米电视" to 2), saved().map { it.name to it.type })
    }

    @Test
    fun projector_withoutEmitter_leadsToInfraredPage_andUnlockCancelCloses() {
        irEmitter(false)
        val a = open(ProjectorRemoteActivity::class.java, "爱普生投影仪")
        assertEquals("爱普生投影仪", a.findViewById<TextView>(R.id.tv_title).text)
        click(a, R.id.btn_channel_down)
        assertEquals(offToast, ShadowToast.getTextOfLatestToast())

        // Without an emitter, the no-emitter dialog leads to InfraredUnavailableActivity, and
        // masterBrands is never written.
        click(a, R.id.btn_off)
        assertTrue(dialogTexts().contains("您的手机没有红外发射器，无法直接遥控家电"))
        dialogClick(R.id.btn_confirm)
        assertEquals(InfraredUnavailableActivity::class.java.name,
            shadowOf(a).nextStartedActivity.component!!.className)
        assertEquals(null, MMKV.defaultMMKV().decodeString("masterBrands"))

        // A second screen with ads on shows that cancelling the unlock dialog finishes the screen.
        val b = open(ProjectorRemoteActivity::class.java, "爱普生投影仪")
        AdManager.logEnabled = true
        click(b, R.id.btn_off)
        dialogClick(R.id.btn_cancel)
        assertTrue(b.isFinishing)
    }

    @Test
    fun projector_withEmitter_turnsOnAndSavesType3() {
        irEmitter(true)
        val a = open(ProjectorRemoteActivity::class.java, "爱普生投影仪")
        unlock(a, R.id.btn_off)
        dialogClick(R.id.btn_confirm)
        assertEquals(R.mipmap.common_power_on, icon(a, R.id.btn_off))
        assertEquals(listOf("爱普生投影仪" to 3), saved().map { it.name to it.type })
    }

    @Test
    fun fan_speedWindSwingTimer() {
        irEmitter(true)
        val a = open(FanRemoteActivity::class.java, "美的风扇")
        val fan = a.findViewById<FanBladeView>(R.id.fanView)
        val label = { id: Int -> a.findViewById<TextView>(id).text.toString() }
        assertEquals("美的风扇", label(R.id.tv_title))
        click(a, R.id.btn_swing)
        assertEquals("请先打开开关", ShadowToast.getTextOfLatestToast())

        // On the fan the switch is iv_switch, and two confirms follow: the match, then the success
        // dialog.
        unlock(a, R.id.iv_switch)
        dialogClick(R.id.btn_confirm)
        dialogClick(R.id.btn_confirm) // the success dialog
        assertTrue(fan.spinning)
        assertEquals(listOf("美的风扇" to 4), saved().map { it.name to it.type })

        // Setting progress in code still fires the change listener, so the label and the fan
        // view's level update as if dragged.
        a.findViewById<SeekBar>(R.id.seekbar_speed).progress = 80
        assertEquals("80%", label(R.id.tv_speed_label))
        assertEquals(4, fan.level)
        // Two presses step the wind type twice from its start, ending on the sleep label.
        click(a, R.id.btn_wind_type)
        click(a, R.id.btn_wind_type)
        assertEquals("睡眠", label(R.id.tv_wind_type_sub))
        click(a, R.id.btn_swing)
        assertTrue(a.findViewById<View>(R.id.iv_swing).isSelected)
        click(a, R.id.btn_timer)
        dialogClick(R.id.tv_timer_2h)
        assertEquals("2小时", label(R.id.tv_timer_label))

        click(a, R.id.iv_switch) // off resets the keys
        assertFalse(fan.spinning)
        assertEquals("定时", label(R.id.tv_timer_label))
        assertFalse(a.findViewById<View>(R.id.iv_swing).isSelected)
        click(a, R.id.iv_switch) // on again: the speed the seek bar shows
        dialogClick(R.id.btn_confirm)
        // The seek bar keeps 80 through the off state, so switching on restores level 4, and the
        // list still holds one fan.
        assertEquals(4, fan.level)
        assertEquals(1, saved().size)
    }

    @Test
    fun airConditioner_powerModesAndTemperatureWithin16To30() {
        irEmitter(true)
        val a = open(AirConditionerRemoteActivity::class.java, "格力空调")
        val text = { id: Int -> a.findViewById<TextView>(id).text.toString() }
        assertEquals("格力空调", text(R.id.tv_title))
        click(a, R.id.temp_up_button)
        assertEquals(offToast, ShadowToast.getTextOfLatestToast())
        assertEquals("25°C", text(R.id.temp_display))

        unlock(a, R.id.power_button)
        dialogClick(R.id.btn_confirm)
        assertEquals("模式: 自动", text(R.id.status_text))
        assertEquals(listOf("格力空调" to 1), saved().map { it.name to it.type })

        // Eight steps up from 25 would reach 33, but the display stops at 30; twenty steps down
        // stop at 16.
        repeat(8) { click(a, R.id.temp_up_button) }
        assertEquals("30°C", text(R.id.temp_display))
        repeat(20) { click(a, R.id.temp_down_button) }
        assertEquals("16°C", text(R.id.temp_display))
        // The test expects the seek bar progress to carry the temperature itself: 22, then one
        // step up, reads 23°C.
        a.findViewById<SeekBar>(R.id.temp_seekbar).progress = 22
        click(a, R.id.temp_up_button)
        assertEquals("23°C", text(R.id.temp_display))

        click(a, R.id.cool_mode_button)
        // One press each: the cool button sets cooling, fan speed moves one step to medium, and
        // swing toggles on.
        click(a, R.id.fan_speed_button)
        click(a, R.id.swing_button)
        assertEquals("模式: 制冷", text(R.id.status_text))
        assertEquals("风速: 中速", text(R.id.fan_speed_button))
        assertEquals("摆风: 开", text(R.id.swing_button))
        click(a, R.id.power_button)
        assertEquals("已关机", text(R.id.status_text))
    }

    @Test
    fun infraredPage_withoutTaobao_offersTheStorePage() {
        val a = open(InfraredUnavailableActivity::class.java, "")
        click(a, R.id.ll_get)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("market://details?id=com.taobao.taobao", shadowOf(a).nextStartedActivity.dataString)
    }
}
