/*
 * Forwards a tap to one of two static dismiss helpers of ProjectorRemoteActivity, passing the
 * dialog and the tapped view. Any id other than 7 takes the infrared-notice branch.
 */
package com.cysania.android.ktslwnykq.adapter

import android.app.Dialog
import android.view.View
import com.cysania.android.ktslwnykq.feature.remote.ProjectorRemoteActivity

/** Closes a projector dialog: 7 the add-success dialog, otherwise the infrared notice. */
class DialogDismissClickListener(val dialog: Dialog, val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (id == 7) ProjectorRemoteActivity.doDismissSuccessDialog(dialog, view)
        else ProjectorRemoteActivity.doDismissHongwaiDialog(dialog, view)
    }
}
