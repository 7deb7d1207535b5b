package app.events

import android.view.View
import android.widget.PopupWindow
import com.baidu.oauth.sdkbqt.auth.k_2
import com.cysania.android.ktslwnykq.util.CustomPopupMenu

class PopupActionListener(private val contextRef: k_2, private val actionType: Int) :
    View.OnClickListener {
    /**
     * actionType 0 triggers rename and any other value delete; both dismiss afterwards, and a null
     * listener only skips the callback.
     */
    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                (contextRef.c_3 as CustomPopupMenu.OnPopupItemClickListener?)?.onRenameClick()
                (contextRef.b as PopupWindow).dismiss()
            }
            else -> {
                (contextRef.c_3 as CustomPopupMenu.OnPopupItemClickListener?)?.onDeleteClick()
                (contextRef.b as PopupWindow).dismiss()
            }
        }
    }
}
