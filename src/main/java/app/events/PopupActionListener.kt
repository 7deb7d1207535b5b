/*
 * Click handler for a popup menu entry that forwards rename or delete to the holder's item
 * listener, then closes the popup window.
 */
package app.events

import android.view.View

class PopupActionListener(private val contextRef: PopupMenuHolder, private val actionType: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // 0 means rename and any other value means delete; the popup is dismissed even when no
        // item listener is set.
        when (actionType) {
            0 -> {
                contextRef.itemClickListener?.onRenameClick()
                contextRef.popupWindow!!.dismiss()
            }
            else -> {
                contextRef.itemClickListener?.onDeleteClick()
                contextRef.popupWindow!!.dismiss()
            }
        }
    }
}
