/*
 * Click listener holding only a Context, which forwards clicks to static tip handlers in
 * HomeFragment or HomeActivity chosen by id. Ids 0 and 1 go to HomeFragment's life and TV tips
 * handlers, id 2 to HomeActivity's grid tips handler, and every other id to HomeActivity's life
 * tips handler.
 */
package com.cysania.android.remote.ui.fragment;

import android.content.Context;
import android.view.View;

import com.cysania.android.ktslwnykq.ui.activity.HomeActivity;

public final class HomeContextClickListener implements View.OnClickListener {
    public final int id;
    public final Context context;

    public HomeContextClickListener(Context context, int id) {
        this.id = id;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                HomeFragment.onLifeTipsClick(this.context, view);
                return;
            case 1:
                HomeFragment.onTvTipsClick(this.context, view);
                return;
            case 2:
                HomeActivity.onGridTipsClick(this.context, view);
                return;
            default:
                HomeActivity.onLifeTipsClick(this.context, view);
                return;
        }
    }
}
