/*
 * Reads the activity's code string on every click and acts by the action number. It can finish the
 * screen, copy the code with a short toast, copy one field of a Wi-Fi code, or open the code with
 * ACTION_VIEW. Any number other than 0 to 2 also opens the code.
 */
package com.cysania.android.ktslwnykq;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/** TextOutputActivity's buttons: 0 back, 1 copy the text, 2 copy the Wi-Fi password, 3 open the URL. */
public final class ResultClickListener implements View.OnClickListener {
    public final TextOutputActivity activity;
    public final int action;

    public ResultClickListener(TextOutputActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        String code = TextOutputActivity.getCode(activity);
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
                copy(code);
                return;
            case 2:
                // "_WIFI|ssid|password|type": the password is part 2.
                copy(code.split("\\|")[2]);
                return;
            default:
                // The code is parsed as a URI and offered to whatever app handles ACTION_VIEW for
                // it.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(code)));
        }
    }

    private void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Setting the primary clip replaces whatever was on the clipboard before.
        clipboard.setPrimaryClip(ClipData.newPlainText("code", text));
        Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
    }
}
