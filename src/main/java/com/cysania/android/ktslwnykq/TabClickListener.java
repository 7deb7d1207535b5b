/*
 * Switches the bottom tab bar of MainActivity. Each click clears the tab selection through
 * clearTabSelection, then marks its own tab's icon as selected and colours its label. For tab 0,
 * tab 2 and the default case it also shows the matching fragment through showHideFragment.
 */
package com.cysania.android.ktslwnykq;

import android.graphics.Color;
import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    /**
     * Holds the tab index: 0 is index, 1 is tool, 2 is calendar, and any other value is mine.
     */
    public final int action;
    public final MainActivity activity;

    public TabClickListener(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                // Clearing runs before marking, so the new selection is not undone by it.
                MainActivity.clearTabSelection(this.activity);
                this.activity.binding.bottomBar.ivIndex.setSelected(true);
                this.activity.binding.bottomBar.tvIndex.setTextColor(Color.parseColor("#ff2ba3fa"));
                this.activity.showHideFragment(MainActivity.getIndexFragment(this.activity));
                return;
            case 1:
                MainActivity.clearTabSelection(this.activity);
                this.activity.binding.bottomBar.ivTool.setSelected(true);
                this.activity.binding.bottomBar.tvTool.setTextColor(Color.parseColor("#3B86FC"));
                // This case changes only the tab's look; the visible fragment stays as it was.
                return;
            case 2:
                MainActivity.clearTabSelection(this.activity);
                this.activity.binding.bottomBar.ivCalendar.setSelected(true);
                this.activity.binding.bottomBar.tvCalendar.setTextColor(Color.parseColor("#3B86FC"));
                this.activity.showHideFragment(MainActivity.getCalendarFragment(this.activity));
                return;
            default:
                MainActivity.clearTabSelection(this.activity);
                this.activity.binding.bottomBar.ivMine.setSelected(true);
                this.activity.binding.bottomBar.tvMine.setTextColor(Color.parseColor("#3B86FC"));
                this.activity.showHideFragment(MainActivity.getMineFragment(this.activity));
                return;
        }
    }
}
