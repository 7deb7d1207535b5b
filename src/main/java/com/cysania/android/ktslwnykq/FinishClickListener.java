/*
 * Closes one of three activities on click, choosing the activity type by the action number fixed
 * at construction; actions 0 and 1 first post a RemoteRefreshEvent with value 1 on the default
 * EventBus.
 */
package com.cysania.android.ktslwnykq;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cysania.android.ktslwnykq.model.RemoteRefreshEvent;

import org.greenrobot.eventbus.EventBus;

public final class FinishClickListener implements View.OnClickListener {
    public final int action;
    public final AppCompatActivity activity;

    public FinishClickListener(AppCompatActivity appCompatActivity, int i) {
        this.action = i;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 expects an AppInfoActivity, 1 a BrowserActivity and any other value a
        // PriceLookupActivity; a mismatched pair throws ClassCastException.
        switch (this.action) {
            case 0:
                EventBus.getDefault().post(new RemoteRefreshEvent(1));
                ((AppInfoActivity) this.activity).finish();
                return;
            case 1:
                EventBus.getDefault().post(new RemoteRefreshEvent(1));
                ((BrowserActivity) this.activity).finish();
                return;
            default:
                ((PriceLookupActivity) this.activity).finish();
                return;
        }
    }
}
