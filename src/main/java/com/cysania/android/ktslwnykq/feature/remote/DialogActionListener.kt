/*
 * Routes dialog button clicks of ProjectorRemoteActivity to its companion handlers, carrying the
 * dialog along so each handler can dismiss it.
 */
package com.cysania.android.ktslwnykq.feature.remote

import android.app.Dialog
import android.view.View

/**
 * Routes a dialog button of the projector screen: 1 infrared notice confirm, 2 power dialog cancel,
 * 3 power dialog confirm; the (activity, dialog) form is the unlock dialog's confirm.
 */
class DialogActionListener(val dialog: Dialog, val activity: ProjectorRemoteActivity, val id: Int) : View.OnClickListener {
    constructor(activity: ProjectorRemoteActivity, dialog: Dialog) : this(dialog, activity, 0)

    override fun onClick(view: View) {
        when (id) {
            // Id 3, and any id outside 0 to 2, reaches doConfirmPowerOn. The handlers take dialog
            // and activity in differing orders.
            0 -> ProjectorRemoteActivity.doConfirmUnlockAd(activity, dialog, view)
            1 -> ProjectorRemoteActivity.doConfirmInfraredUnavailable(dialog, activity, view)
            2 -> ProjectorRemoteActivity.doDismissAndRefreshRemote(dialog, activity, view)
            else -> ProjectorRemoteActivity.doConfirmPowerOn(dialog, activity, view)
        }
    }
}
