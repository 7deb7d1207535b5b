/*
 * Binds one temperature-step direction to a button. Mode 0 calls decreaseTemperature, and any
 * other value calls increaseTemperature. Both are passed the same IntRef, label and SeekBar, so
 * either direction changes the same shared temperature.
 */
package com.cysania.android.ktslwnykq.feature.remote

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Forwards a click to one of two AirConditionerRemoteActivity handlers,
 * chosen by [mode].
 */
class AirConditionerClickListener(
    val temperatureRef: Ref.IntRef,
    val activity: AirConditionerRemoteActivity,
    val valueView: TextView,
    val seekBar: SeekBar,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> AirConditionerRemoteActivity.decreaseTemperature(temperatureRef, activity, valueView, seekBar, view)
            else -> AirConditionerRemoteActivity.increaseTemperature(temperatureRef, activity, valueView, seekBar, view)
        }
    }
}
