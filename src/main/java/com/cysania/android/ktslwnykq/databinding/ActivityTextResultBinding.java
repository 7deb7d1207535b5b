/*
 * Binds activity_text_result: a back icon plus a contact block, a Wi-Fi block and a text block,
 * each with its own action views. inflate creates the layout with no parent and passes it to bind,
 * which hands it to the private constructor. The constructor resolves every field by find in
 * declaration order. The first missing view throws a NullPointerException that names its resource.
 */
package com.cysania.android.ktslwnykq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xinxing.android.wngjktykq.R;

/** View binding for activity_text_result (TextOutputActivity). */
public final class ActivityTextResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout llContact;
    @NonNull
    public final TextView tvCreateContact;
    @NonNull
    public final TextView tvContactName;
    @NonNull
    public final TextView tvContactPhone;
    @NonNull
    public final TextView tvContactPhone1;
    @NonNull
    public final LinearLayout llWifi;
    @NonNull
    public final TextView tvCopyPsd;
    @NonNull
    public final TextView tvWifiName;
    @NonNull
    public final TextView tvWifiPsd;
    @NonNull
    public final TextView tvWifiWay;
    @NonNull
    public final TextView tvResult;
    @NonNull
    public final LinearLayout llText;
    @NonNull
    public final TextView tvCopy;
    @NonNull
    public final TextView tvOpen;

    /**
     * The root is cast rather than found. A layout whose root is not a LinearLayout therefore
     * fails here with ClassCastException before any child lookup.
     */
    private ActivityTextResultBinding(@NonNull View root) {
        this.rootView = (LinearLayout) root;
        this.ivBack = find(root, R.id.iv_back);
        this.llContact = find(root, R.id.ll_contact);
        this.tvCreateContact = find(root, R.id.tv_create_contact);
        this.tvContactName = find(root, R.id.tv_contact_name);
        this.tvContactPhone = find(root, R.id.tv_contact_phone);
        this.tvContactPhone1 = find(root, R.id.tv_contact_phone1);
        this.llWifi = find(root, R.id.ll_wifi);
        this.tvCopyPsd = find(root, R.id.tv_copy_psd);
        this.tvWifiName = find(root, R.id.tv_wifi_name);
        this.tvWifiPsd = find(root, R.id.tv_wifi_psd);
        this.tvWifiWay = find(root, R.id.tv_wifi_way);
        this.tvResult = find(root, R.id.tv_result);
        this.llText = find(root, R.id.ll_text);
        this.tvCopy = find(root, R.id.tv_copy);
        this.tvOpen = find(root, R.id.tv_open);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTextResultBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_text_result, null, false));
    }

    /**
     * bind can wrap a view that was already inflated, for example one inflated with a parent so
     * that its root layout attributes apply. inflate cannot do that, because it passes a null
     * parent.
     */
    @NonNull
    public static ActivityTextResultBinding bind(@NonNull View rootView) {
        return new ActivityTextResultBinding(rootView);
    }

    /**
     * T comes from the field being assigned. Through erasure, a view of the wrong class fails with
     * ClassCastException at that constructor assignment, not inside this method.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
