/*
 * Declares the two callbacks of the row popup, rename and delete, for a saved remote.
 */
package com.cysania.android.ktslwnykq.util

/** The rename/delete popup of a saved remote's row (popup_menu), built by RemoteDeviceGridAdapter. */
class CustomPopupMenu {
    interface OnPopupItemClickListener {
        fun onRenameClick()

        fun onDeleteClick()
    }
}
