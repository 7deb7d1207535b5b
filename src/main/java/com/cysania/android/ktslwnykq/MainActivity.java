/*
 * Builds the main screen: loadMultipleRootFragment puts the three fragments into fl_container, and
 * four TabClickListeners with ids 0 to 3 are attached to the bottom bar. The fragments are created
 * with the activity and exposed through static getters for code outside this class.
 * clearTabSelection resets every icon and label of the bar to the unselected look. onCreate ends
 * by clicking the index tab, so the first tab is selected by the same listener a user tap would
 * run.
 */
package com.cysania.android.ktslwnykq;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.cysania.android.ktslwnykq.databinding.ActivityMainBinding;
import com.cysania.android.remote.ui.fragment.AlmanacFragment;
import com.cysania.android.remote.ui.fragment.HomeFragment;
import com.cysania.android.remote.ui.fragment.ProfileFragment;
import com.weikaiyun.fragmentation.ISupportFragment;
import com.weikaiyun.fragmentation.SupportActivity;
import com.xinxing.android.wngjktykq.R;

/**
 * The main screen after the splash: the index, calendar and mine tabs' fragments above a bottom
 * bar of four tabs (TabClickListener 0-3). The index tab is shown first.
 */
public class MainActivity extends SupportActivity {
    ActivityMainBinding binding;
    /**
     * Each fragment is created once per activity instance, when the activity object is
     * constructed.
     */
    private final HomeFragment indexFragment = new HomeFragment();
    private final AlmanacFragment calendarFragment = new AlmanacFragment();
    private final ProfileFragment mineFragment = new ProfileFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Position 0 makes indexFragment, the first in the list, the visible one; the other two
        // are loaded hidden.
        loadMultipleRootFragment(R.id.fl_container, 0, indexFragment, calendarFragment, mineFragment);
        binding.bottomBar.tabIndex.setOnClickListener(new TabClickListener(this, 0));
        binding.bottomBar.tabTool.setOnClickListener(new TabClickListener(this, 1));
        binding.bottomBar.tabCalendar.setOnClickListener(new TabClickListener(this, 2));
        binding.bottomBar.tabMine.setOnClickListener(new TabClickListener(this, 3));
        // performClick runs TabClickListener 0 as a real tap would, so the first tab's selected
        // look comes from the same code as later taps.
        binding.bottomBar.tabIndex.performClick();
    }

    /** Unselects every tab icon and greys every tab label. */
    public static void clearTabSelection(MainActivity activity) {
        ActivityMainBinding.BottomBar bar = activity.binding.bottomBar;
        // The normal color is resolved once and then applied to all four labels.
        int normal = ContextCompat.getColor(activity, R.color.main_tab_normal);
        bar.ivIndex.setSelected(false);
        bar.ivTool.setSelected(false);
        bar.ivCalendar.setSelected(false);
        bar.ivMine.setSelected(false);
        bar.tvIndex.setTextColor(normal);
        bar.tvTool.setTextColor(normal);
        bar.tvCalendar.setTextColor(normal);
        bar.tvMine.setTextColor(normal);
    }

    public static ISupportFragment getIndexFragment(MainActivity activity) {
        return activity.indexFragment;
    }

    public static ISupportFragment getCalendarFragment(MainActivity activity) {
        return activity.calendarFragment;
    }

    public static ISupportFragment getMineFragment(MainActivity activity) {
        return activity.mineFragment;
    }
}
