/*
 * Gives GenCodeActivity typed references to the text, URL, contact and Wi-Fi inputs, the mode
 * radio group, the generate button and the result area with its image and save button. inflate
 * builds the layout without a parent and hands it to the private constructor. The constructor
 * resolves every field through find. A missing view throws a NullPointerException that names its
 * resource, so a binding either holds all nineteen views or is never created. getRoot returns the
 * LinearLayout that is passed to setContentView.
 */
package com.cysania.android.ktslwnykq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xinxing.android.wngjktykq.R;

/** View binding for activity_gen_code (GenCodeActivity). */
public final class ActivityGenCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RadioGroup rgMode;
    @NonNull
    public final RadioButton rbText;
    @NonNull
    public final RadioButton rbUrl;
    @NonNull
    public final RadioButton rbContact;
    @NonNull
    public final EditText etText;
    @NonNull
    public final EditText etUrl;
    @NonNull
    public final LinearLayout llContactInput;
    @NonNull
    public final EditText etContactName;
    @NonNull
    public final EditText etContactPhone;
    @NonNull
    public final EditText etContactPhone1;
    @NonNull
    public final LinearLayout llWifiInput;
    @NonNull
    public final EditText etWifiName;
    @NonNull
    public final EditText etWifiPsd;
    @NonNull
    public final Spinner spWifiWay;
    @NonNull
    public final TextView tvGenerate;
    @NonNull
    public final LinearLayout llResult;
    @NonNull
    public final ImageView ivCode;
    @NonNull
    public final TextView tvSave;

    /**
     * The root is cast, not looked up, so it is exactly the inflated view. A layout whose root is
     * not a LinearLayout fails here with ClassCastException before any lookup.
     */
    private ActivityGenCodeBinding(@NonNull View root) {
        this.rootView = (LinearLayout) root;
        // Lookups run in field order and stop at the first missing id. For example, a layout
        // without sp_wifi_way throws only after the Wi-Fi name and password fields were already
        // found.
        this.ivBack = find(root, R.id.iv_back);
        this.rgMode = find(root, R.id.rg_mode);
        this.rbText = find(root, R.id.rb_text);
        this.rbUrl = find(root, R.id.rb_url);
        this.rbContact = find(root, R.id.rb_contact);
        this.etText = find(root, R.id.et_text);
        this.etUrl = find(root, R.id.et_url);
        this.llContactInput = find(root, R.id.ll_contact_input);
        this.etContactName = find(root, R.id.et_contact_name);
        this.etContactPhone = find(root, R.id.et_contact_phone);
        this.etContactPhone1 = find(root, R.id.et_contact_phone1);
        this.llWifiInput = find(root, R.id.ll_wifi_input);
        this.etWifiName = find(root, R.id.et_wifi_name);
        this.etWifiPsd = find(root, R.id.et_wifi_psd);
        this.spWifiWay = find(root, R.id.sp_wifi_way);
        this.tvGenerate = find(root, R.id.tv_generate);
        this.llResult = find(root, R.id.ll_result);
        this.ivCode = find(root, R.id.iv_code);
        this.tvSave = find(root, R.id.tv_save);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * This class offers only inflate and has no bind(View). With a null parent, layout_*
     * attributes on the root are ignored, because they need a parent to be read.
     */
    @NonNull
    public static ActivityGenCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivityGenCodeBinding(inflater.inflate(R.layout.activity_gen_code, null, false));
    }

    /**
     * findChildViewById searches below rootView. T is inferred from the field being assigned, so
     * through erasure a view of the wrong class fails with ClassCastException at that assignment
     * in the constructor, not in this method.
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
