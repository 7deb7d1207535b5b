/*
 * Binds fragment_index: a LinearLayout root, an optional top bar and five menu TextViews. bind
 * requires all five menu views and fails with a NullPointerException naming the first one missing.
 * It looks top_bar up without a check, so a layout lacking it still binds, with topBar null.
 */
package com.cysania.android.ktslwnykq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xinxing.android.wngjktykq.R;

/** View binding for fragment_index, used by HomeActivity; its root is a public field. */
public final class FragmentIndexBinding implements ViewBinding {
    /**
     * root is public and is also what getRoot returns, so both names refer to the same view.
     */
    @NonNull
    public final LinearLayout root;
    /**
     * This is the only field that may be absent, so callers must test it for null before use.
     */
    @Nullable
    public final TextView topBar;
    @NonNull
    public final TextView menuFirst;
    @NonNull
    public final TextView menuSecond;
    @NonNull
    public final TextView menuThird;
    @NonNull
    public final TextView menuFourth;
    @NonNull
    public final TextView menuFifth;

    private FragmentIndexBinding(@NonNull LinearLayout root, @Nullable TextView topBar, @NonNull TextView menuFirst,
            @NonNull TextView menuSecond, @NonNull TextView menuThird, @NonNull TextView menuFourth,
            @NonNull TextView menuFifth) {
        this.root = root;
        this.topBar = topBar;
        this.menuFirst = menuFirst;
        this.menuSecond = menuSecond;
        this.menuThird = menuThird;
        this.menuFourth = menuFourth;
        this.menuFifth = menuFifth;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_index, null, false));
    }

    @NonNull
    public static FragmentIndexBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right. The cast comes first, so a wrong root type fails
        // before any menu lookup.
        return new FragmentIndexBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.top_bar),
                find(rootView, R.id.menu_first), find(rootView, R.id.menu_second), find(rootView, R.id.menu_third),
                find(rootView, R.id.menu_fourth), find(rootView, R.id.menu_fifth));
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
