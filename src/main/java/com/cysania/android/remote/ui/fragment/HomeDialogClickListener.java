/*
 * Click listener that calls showDialog on the stored HomeFragment with a dialog type fixed by the
 * listener id.
 */
package com.cysania.android.remote.ui.fragment;

import android.view.View;

public final class HomeDialogClickListener implements View.OnClickListener {
    public final int id;
    public final HomeFragment fragment;

    public HomeDialogClickListener(HomeFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    // Each listener id opens the dialog of a different type.
    @Override
    public final void onClick(View view) {
        // Id and type are not the same number: 0 gives type 2, 1 gives 3, 2 gives 1, and any other
        // id gives 4.
        switch (this.id) {
            case 0:
                this.fragment.showDialog(2);
                return;
            case 1:
                this.fragment.showDialog(3);
                return;
            case 2:
                this.fragment.showDialog(1);
                return;
            default:
                this.fragment.showDialog(4);
                return;
        }
    }
}
