/*
 * Handles clicks on the code-generation screen. Action 0 reads the checked radio option and its
 * input fields, builds a payload string, turns it into a QR bitmap with AdSettings.createQrCode
 * and shows it in the result area. Any other action posts a RemoteRefreshEvent and finishes the
 * activity. The bitmap is stored on the activity through its static setter before the image view
 * reads it back, so other readers of getCodeBitmap, such as the save handler, get the same bitmap.
 */
package com.cysania.android.ktslwnykq;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.ads.AdSettings;
import com.cysania.android.ktslwnykq.model.RemoteRefreshEvent;

import org.greenrobot.eventbus.EventBus;

public final class GenerateClickListener implements View.OnClickListener {
    /**
     * Chooses the behaviour in onClick: 0 generates a code, and any other value closes the screen.
     */
    public final int action;

    public GenerateClickListener(GenCodeActivity genCodeActivity, int i) {
        this.action = i;
        this.activity = genCodeActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                // Radio options are tested in the order text, URL, contact; if none of these is
                // checked, the Wi-Fi branch runs.
                if (GenCodeActivity.getBinding(this.activity).rbText.isChecked()) {
                    // Empty input only shows a short toast and leaves any earlier result as it
                    // was.
                    if (TextUtils.isEmpty(GenCodeActivity.getBinding(this.activity).etText.getText().toString())) {
                        Toast.makeText(this.activity, "请输入内容", 0).show();
                    } else {
                        // The bitmap is stored first and then read back through getCodeBitmap, so
                        // the view and the activity hold the same bitmap.
                        GenCodeActivity.setCodeBitmap(this.activity, AdSettings.createQrCode(GenCodeActivity.getBinding(this.activity).etText.getText().toString()));
                        GenCodeActivity.getBinding(this.activity).ivCode.setImageBitmap(GenCodeActivity.getCodeBitmap(this.activity));
                        GenCodeActivity.getBinding(this.activity).llResult.setVisibility(View.VISIBLE);
                    }
                } else if (GenCodeActivity.getBinding(this.activity).rbUrl.isChecked()) {
                    if (TextUtils.isEmpty(GenCodeActivity.getBinding(this.activity).etUrl.getText().toString())) {
                        Toast.makeText(this.activity, "请输入网址", 0).show();
                    } else {
                        GenCodeActivity.setCodeBitmap(this.activity, AdSettings.createQrCode(GenCodeActivity.getBinding(this.activity).etUrl.getText().toString()));
                        GenCodeActivity.getBinding(this.activity).ivCode.setImageBitmap(GenCodeActivity.getCodeBitmap(this.activity));
                        GenCodeActivity.getBinding(this.activity).llResult.setVisibility(View.VISIBLE);
                    }
                } else if (GenCodeActivity.getBinding(this.activity).rbContact.isChecked()) {
                    String name = GenCodeActivity.getBinding(this.activity).etContactName.getText().toString();
                    String phone = GenCodeActivity.getBinding(this.activity).etContactPhone.getText().toString();
                    String phone1 = GenCodeActivity.getBinding(this.activity).etContactPhone1.getText().toString();
                    // All three contact fields are required; any one of them empty blocks
                    // generation.
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone1)) {
                        Toast.makeText(this.activity, "请补全联系人信息", 0).show();
                    } else {
                        // Builds a pipe-separated payload with the marker at index 0. For example,
                        // name Ann and phones 123 and 456 give "_CONTACT|Ann|123|456", the layout
                        // that TextOutputActivity splits.
                        StringBuilder sb = new StringBuilder();
                        sb.append("_CONTACT|");
                        sb.append(name);
                        sb.append("|");
                        sb.append(phone);
                        sb.append("|");
                        sb.append(phone1);
                        GenCodeActivity.setCodeBitmap(this.activity, AdSettings.createQrCode(sb.toString()));
                        GenCodeActivity.getBinding(this.activity).ivCode.setImageBitmap(GenCodeActivity.getCodeBitmap(this.activity));
                        GenCodeActivity.getBinding(this.activity).llResult.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The security type comes from the spinner selection and is not checked for
                    // emptiness; only the name and password are.
                    String ssid = GenCodeActivity.getBinding(this.activity).etWifiName.getText().toString();
                    String password = GenCodeActivity.getBinding(this.activity).etWifiPsd.getText().toString();
                    String type = GenCodeActivity.getBinding(this.activity).spWifiWay.getSelectedItem().toString();
                    if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(password)) {
                        Toast.makeText(this.activity, "请输入wifi名称或者密码", 0).show();
                    } else {
                        // Uses the same layout as the contact payload. For example, ssid Home,
                        // password abc and type WPA give "_WIFI|Home|abc|WPA".
                        StringBuilder sb = new StringBuilder();
                        sb.append("_WIFI|");
                        sb.append(ssid);
                        sb.append("|");
                        sb.append(password);
                        sb.append("|");
                        sb.append(type);
                        GenCodeActivity.setCodeBitmap(this.activity, AdSettings.createQrCode(sb.toString()));
                        GenCodeActivity.getBinding(this.activity).ivCode.setImageBitmap(GenCodeActivity.getCodeBitmap(this.activity));
                        GenCodeActivity.getBinding(this.activity).llResult.setVisibility(View.VISIBLE);
                    }
                }
                return;
            default:
                // The refresh event is posted before finish so that subscribers receive it as this
                // screen closes.
                EventBus.getDefault().post(new RemoteRefreshEvent(1));
                this.activity.finish();
                return;
        }
    }

    /**
     * This is the screen whose binding and bitmap the listener reads and writes; it is set once in
     * the constructor.
     */
    public final GenCodeActivity activity;
}
