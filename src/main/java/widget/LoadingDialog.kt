/*
 * The message can be set before the dialog is shown. The setter stores it and updates the text
 * view only once onCreate has found that view, and onCreate then copies the stored message in.
 */
package widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.annotation.StyleRes
import com.xinxing.android.wngjktykq.R

/** Spinner with a message, shown over the second splash. */
class LoadingDialog(context: Context, @StyleRes themeResId: Int) : Dialog(context, themeResId) {
    private var messageView: TextView? = null

    var message: String = ""
        set(value) {
            field = value
            messageView?.text = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        messageView = findViewById(R.id.tv_loading_message)
        messageView?.text = message
    }
}
