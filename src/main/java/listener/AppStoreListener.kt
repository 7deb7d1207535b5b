package listener

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

/** The "去下载" button of the no-Taobao dialog: opens the app store's page for Taobao. */
class AppStoreListener(val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.taobao.taobao")))
    }
}
