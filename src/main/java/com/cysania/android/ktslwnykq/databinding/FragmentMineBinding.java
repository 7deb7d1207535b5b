/*
 * Groups fragment_mine's root, a content FrameLayout and four text rows behind the ViewBinding
 * interface. The caller finds the views and passes them to the public constructor, which stores
 * them unchecked.
 */
package com.cysania.android.ktslwnykq.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for fragment_mine (ProfileFragment binds its views by hand). */
public final class FragmentMineBinding implements ViewBinding {
    /**
     * rootView is public and is also the value getRoot returns.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final FrameLayout flContent;
    @NonNull
    public final TextView tvAbout;
    @NonNull
    public final TextView tvSetting;
    @NonNull
    public final TextView tvXieyiUser;
    @NonNull
    public final TextView tvXieyiYinsi;

    /**
     * Argument order is root, flContent, tvAbout, tvSetting, tvXieyiUser, tvXieyiYinsi. Unlike
     * ActivityMineBinding, there is no back icon.
     */
    public FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContent,
            @NonNull TextView tvAbout, @NonNull TextView tvSetting, @NonNull TextView tvXieyiUser,
            @NonNull TextView tvXieyiYinsi) {
        this.rootView = rootView;
        this.flContent = flContent;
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
