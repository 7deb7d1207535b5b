/*
 * Click listener that routes a view click to one of five static BedroomRemotesFragment handlers,
 * chosen by the id given at construction, passing along the fragment and the clicked view.
 */
package com.cysania.android.remote.ui.fragment;

import android.view.View;

public final class BedroomRemotesClickListener implements View.OnClickListener {
    public final int id;
    public final BedroomRemotesFragment fragment;

    public BedroomRemotesClickListener(BedroomRemotesFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 to 3 reach the first four handlers, and any other id, negative ones included,
        // reaches onFifthClick.
        switch (this.id) {
            case 0:
                BedroomRemotesFragment.onFirstClick(this.fragment, view);
                return;
            case 1:
                BedroomRemotesFragment.onSecondClick(this.fragment, view);
                return;
            case 2:
                BedroomRemotesFragment.onThirdClick(this.fragment, view);
                return;
            case 3:
                BedroomRemotesFragment.onFourthClick(this.fragment, view);
                return;
            default:
                BedroomRemotesFragment.onFifthClick(this.fragment, view);
                return;
        }
    }
}
