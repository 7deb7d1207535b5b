/*
 * Opens the brand list for one remote type once a progress dialog reports completion, using the
 * activity and type given at construction.
 */
package com.cysania.android.ktslwnykq.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.cysania.android.ktslwnykq.feature.remote.RemoteBrandListActivity;
import com.cysania.android.ktslwnykq.widget.ProgressCompleteListener;

/** Kind 6: when HomeActivity's progress dialog completes, opens the brand list. */
public final class BrandListOpener implements ProgressCompleteListener {
    public final Activity activity;
    public final int remoteType;
    public final int kind;

    public BrandListOpener(Activity activity, int remoteType, int kind) {
        this.activity = activity;
        this.remoteType = remoteType;
        this.kind = kind;
    }

    @Override
    public void onProgressComplete() {
        // The same extras as HomeActivity.showRemoteDialog's direct branch.
        Intent intent = new Intent(activity, RemoteBrandListActivity.class);
        // type 0 and scene_type 1 are fixed; only remote_type varies, taken from the constructor.
        // The stored activity stays referenced for as long as this listener lives.
        intent.putExtra("type", 0);
        intent.putExtra("remote_type", remoteType);
        intent.putExtra("scene_type", 1);
        activity.startActivity(intent);
    }
}
