/*
 * Holds typed references to activity_mine's root, back icon and four text rows, and performs no
 * lookups itself. The caller finds the views and passes them in, and getRoot returns the root as
 * given.
 */
package com.cysania.android.ktslwnykq.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for activity_mine; SavedRemotesActivity looks the views up and builds it. */
public final class ActivityMineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvAbout;
    @NonNull
    public final TextView tvSetting;
    @NonNull
    public final TextView tvXieyiUser;
    @NonNull
    public final TextView tvXieyiYinsi;

    /**
     * Arguments are stored without any null check beyond the annotations. Their order is root,
     * back icon, tvAbout, tvSetting, tvXieyiUser, tvXieyiYinsi, and swapping two TextViews still
     * compiles.
     */
    public ActivityMineBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvAbout,
            @NonNull TextView tvSetting, @NonNull TextView tvXieyiUser, @NonNull TextView tvXieyiYinsi) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvAbout = tvAbout;
        this.tvSetting = tvSetting;
        this.tvXieyiUser = tvXieyiUser;
        this.tvXieyiYinsi = tvXieyiYinsi;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
