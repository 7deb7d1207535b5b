/*
 * Lets one listener class serve many views of ProjectorRemoteActivity. Each instance carries the
 * activity and a fixed id. A click forwards the activity and the clicked view to the companion
 * handler chosen by that id. Since id never changes, it must be chosen when the listener is
 * attached.
 */
package com.cysania.android.ktslwnykq.feature.remote

import android.view.View

/** Routes a click on the projector screen to one of its companion handlers, chosen by [id]. */
class ActivityClickListener(val activity: ProjectorRemoteActivity, val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Ids 0 to 15 each pick their own handler. Every other value, including 16, 20 or a
        // negative number, falls to doWarnPowerCaution.
        when (id) {
            0 -> ProjectorRemoteActivity.doPowerButtonClick(activity, view)
            1 -> ProjectorRemoteActivity.doFinishWithRefreshEvent(activity, view)
            2 -> ProjectorRemoteActivity.doWarnPowerRequired(activity, view)
            3 -> ProjectorRemoteActivity.doWarnPowerWanted(activity, view)
            4 -> ProjectorRemoteActivity.doWarnPowerNotice(activity, view)
            5 -> ProjectorRemoteActivity.doWarnPowerPrompt(activity, view)
            6 -> ProjectorRemoteActivity.doWarnPowerMessage(activity, view)
            7 -> ProjectorRemoteActivity.doWarnPowerReminder(activity, view)
            8 -> ProjectorRemoteActivity.doWarnPowerHint(activity, view)
            9 -> ProjectorRemoteActivity.doWarnPowerNeeded(activity, view)
            10 -> ProjectorRemoteActivity.doWarnPowerTip(activity, view)
            11 -> ProjectorRemoteActivity.doCloseUnlockScreen(activity, view)
            12 -> ProjectorRemoteActivity.doCloseScreen(activity, view)
            13 -> ProjectorRemoteActivity.doWarnPowerAdvice(activity, view)
            14 -> ProjectorRemoteActivity.doWarnPowerAlert(activity, view)
            15 -> ProjectorRemoteActivity.doWarnPowerSignal(activity, view)
            else -> ProjectorRemoteActivity.doWarnPowerCaution(activity, view)
        }
    }
}
