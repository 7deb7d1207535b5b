/*
 * Keeps the binding and the last generated bitmap in private fields, which the separate click and
 * permission classes reach through static accessors. onCreate wires four things: a radio group
 * that shows only the chosen mode's inputs, the back button (GenerateClickListener 1), the
 * generate button (GenerateClickListener 0) and a save button whose confirm dialog hands off to
 * SavePermissionHandler. requestPermisson picks the gallery permission by API level and runs a
 * kind 7 DeferredCall at once, so the result reaches a new SavePermissionHandler.
 */
package com.cysania.android.ktslwnykq;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import app.callbacks.DeferredCall;

import com.cysania.android.ktslwnykq.databinding.ActivityGenCodeBinding;
import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.xinxing.android.wngjktykq.R;

import java.util.Collections;

import util.StatusBarHelper;

/**
 * QR-code maker: text, URL, contact or Wi-Fi. GenerateClickListener builds the code; the save
 * button asks in a DialogX dialog, then SavePermissionHandler saves it after the permission.
 */
public class GenCodeActivity extends AppCompatActivity {

    private ActivityGenCodeBinding binding;
    private Bitmap codeBitmap;

    /**
     * These static accessors are how the listener classes read and write this activity's private
     * state.
     */
    public static ActivityGenCodeBinding getBinding(GenCodeActivity activity) {
        return activity.binding;
    }

    public static void setCodeBitmap(GenCodeActivity activity, Bitmap bitmap) {
        activity.codeBitmap = bitmap;
    }

    public static Bitmap getCodeBitmap(GenCodeActivity activity) {
        return activity.codeBitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGenCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarHelper.setup(this);
        // DialogX is initialised here, before the save button can open a MessageDialog.
        DialogX.init(this);
        // The inputs follow the checked button id. An id that matches none of the four, such as -1
        // when the group is cleared, hides all of them.
        binding.rgMode.setOnCheckedChangeListener((group, checkedId) -> showMode(checkedId));
        binding.ivBack.setOnClickListener(new GenerateClickListener(this, 1));
        binding.tvGenerate.setOnClickListener(new GenerateClickListener(this, 0));
        binding.tvSave.setOnClickListener(v -> MessageDialog.show("保存二维码", "将二维码保存到相册？", "保存", "取消")
                .setOkButton(new SavePermissionHandler(this)));
    }

    /** Shows only the fields of the checked mode. */
    private void showMode(int checkedId) {
        binding.etText.setVisibility(checkedId == R.id.rb_text ? View.VISIBLE : View.GONE);
        binding.etUrl.setVisibility(checkedId == R.id.rb_url ? View.VISIBLE : View.GONE);
        binding.llContactInput.setVisibility(checkedId == R.id.rb_contact ? View.VISIBLE : View.GONE);
        binding.llWifiInput.setVisibility(checkedId == R.id.rb_wifi ? View.VISIBLE : View.GONE);
    }

    /** Asks for the gallery permission this Android version declares; SavePermissionHandler gets the answer. */
    public void requestPermisson() {
        // API 33 and up asks for READ_MEDIA_IMAGES, API 29 to 32 for READ_EXTERNAL_STORAGE, and
        // older versions for WRITE_EXTERNAL_STORAGE. For example, API 30 gets
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Build.VERSION.SDK_INT >= 29 ? Manifest.permission.READ_EXTERNAL_STORAGE
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // The handler goes in the first slot, the activity in the second and the list in the
        // third, matching kind 7's casts. run is called directly, so the request starts on this
        // thread.
        new DeferredCall(7, new SavePermissionHandler(this), this, Collections.singletonList(permission)).run();
    }
}
