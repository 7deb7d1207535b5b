/*
 * Ties the save dialog to permissions: the dialog button asks the activity to request permission,
 * and a full grant saves the activity's current QR bitmap to the gallery.
 */
package com.cysania.android.ktslwnykq;

import android.view.View;

import com.cysania.android.ktslwnykq.util.AppUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

import java.util.Date;
import java.util.List;

public final class SavePermissionHandler implements OnDialogButtonClickListener, OnPermissionCallback {
    public final GenCodeActivity activity;

    public SavePermissionHandler(GenCodeActivity genCodeActivity) {
        this.activity = genCodeActivity;
    }

    @Override
    public boolean onClick(BaseDialog dialog, View v) {
        this.activity.requestPermisson();
        return false;
    }

    @Override
    public void onGranted(List permissions, boolean all) {
        // A partial grant saves nothing; the file name is the current epoch time in milliseconds.
        if (all) {
            AppUtils.saveToGallery(this.activity, GenCodeActivity.getCodeBitmap(this.activity), "" + new Date().getTime());
        }
    }
}
