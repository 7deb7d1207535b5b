/*
 * A mutable holder: kind and flag are fixed at creation, while the window and the listener start
 * as null and are filled in afterwards, so readers must allow for null.
 */
package app.events

import android.widget.PopupWindow
import com.cysania.android.ktslwnykq.util.CustomPopupMenu

/**
 * One open popup, its window and its item listener, which PopupActionListener reads when an item
 * is tapped.
 */
class PopupMenuHolder(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField
    var popupWindow: PopupWindow? = null

    @JvmField
    var itemClickListener: CustomPopupMenu.OnPopupItemClickListener? = null
}
