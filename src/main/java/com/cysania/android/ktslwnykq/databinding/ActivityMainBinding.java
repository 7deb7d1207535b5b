/*
 * Binds the main screen: a content container plus a bottom bar whose twelve views are grouped in
 * the nested BottomBar. bind looks up fl_container and bottom_bar under the root. BottomBar then
 * resolves the tab views within the bar alone, so those ids must sit inside bottom_bar. Any
 * missing view aborts binding with a NullPointerException.
 */
package com.cysania.android.ktslwnykq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xinxing.android.wngjktykq.R;

/** View binding for activity_main (MainActivity); bottomBar holds the four tabs. */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final BottomBar bottomBar;

    /** The bottom bar's views: each tab's container, icon and label. */
    public static final class BottomBar {
        public final LinearLayout tabIndex, tabTool, tabCalendar, tabMine;
        public final ImageView ivIndex, ivTool, ivCalendar, ivMine;
        public final TextView tvIndex, tvTool, tvCalendar, tvMine;

        /**
         * This constructor is package-private and is only called by bind once bottom_bar has been
         * found. A tab id placed elsewhere in the layout is not found here.
         */
        BottomBar(View bar) {
            tabIndex = find(bar, R.id.tab_index);
            tabTool = find(bar, R.id.tab_tool);
            tabCalendar = find(bar, R.id.tab_calendar);
            tabMine = find(bar, R.id.tab_mine);
            ivIndex = find(bar, R.id.iv_index);
            ivTool = find(bar, R.id.iv_tool);
            ivCalendar = find(bar, R.id.iv_calendar);
            ivMine = find(bar, R.id.iv_mine);
            tvIndex = find(bar, R.id.tv_index);
            tvTool = find(bar, R.id.tv_tool);
            tvCalendar = find(bar, R.id.tv_calendar);
            tvMine = find(bar, R.id.tv_mine);
        }
    }

    /**
     * Private, so instances come only from bind, which has already checked every view.
     */
    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContainer,
            @NonNull BottomBar bottomBar) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.bottomBar = bottomBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    /**
     * bind is public so that an activity_main view that is already inflated can be wrapped. The
     * root cast runs after the child lookups, so a non-LinearLayout root throws ClassCastException
     * only once those lookups succeed.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        FrameLayout flContainer = find(rootView, R.id.fl_container);
        // find yields a plain View here because BottomBar takes a View. A failure on bottom_bar
        // stops binding before any tab lookup.
        BottomBar bottomBar = new BottomBar(find(rootView, R.id.bottom_bar));
        return new ActivityMainBinding((LinearLayout) rootView, flContainer, bottomBar);
    }

    /** Like the generated bindings, a missing view is reported by its resource name. */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            String name = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return view;
    }
}
