/*
 * Click listener that routes a view click to one of six static HomeFragment handlers, chosen by
 * the id given at construction, passing along the fragment and the clicked view.
 */
package com.cysania.android.remote.ui.fragment;

import android.view.View;

public final class HomeClickListener implements View.OnClickListener {
    public final int id;
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 to 4 reach the first five handlers, and every other id falls to onSixthClick.
        switch (this.id) {
            case 0:
                HomeFragment.onFirstClick(this.fragment, view);
                return;
            case 1:
                HomeFragment.onSecondClick(this.fragment, view);
                return;
            case 2:
                HomeFragment.onThirdClick(this.fragment, view);
                return;
            case 3:
                HomeFragment.onFourthClick(this.fragment, view);
                return;
            case 4:
                HomeFragment.onFifthClick(this.fragment, view);
                return;
            default:
                HomeFragment.onSixthClick(this.fragment, view);
                return;
        }
    }
}
