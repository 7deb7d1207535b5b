/*
 * Click listener for the profile screen that, by id, opens an in-app browser page, the app info
 * screen or the system app details settings. Ids 0 and 1 both start BrowserActivity with the
 * address in the "url" extra and differ only in that address, a bundled asset page versus a remote
 * page. Id 2 starts AppInfoActivity, and every other id opens the settings page.
 */
package com.cysania.android.remote.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cysania.android.ktslwnykq.AppInfoActivity;
import com.cysania.android.ktslwnykq.BrowserActivity;

public final class ProfileClickListener implements View.OnClickListener {
    public final int id;
    public final ProfileFragment fragment;

    public ProfileClickListener(ProfileFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                {
                    Fragment fragment = this.fragment;
                    // getActivity() only supplies the Context for the explicit Intent, while the
                    // launch itself goes through the fragment.
                    FragmentActivity activity = fragment.getActivity();
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", "file:///android_asset/rr.html");
                    fragment.startActivity(intent);
                    return;
                }
            case 1:
                {
                    Fragment fragment = this.fragment;
                    FragmentActivity activity = fragment.getActivity();
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", "https://api.app-docs.example/interfacedata/privacy-policy-244.html");
                    fragment.startActivity(intent);
                    return;
                }
            case 2:
                {
                    Fragment fragment = this.fragment;
                    FragmentActivity activity = fragment.getActivity();
                    fragment.startActivity(new Intent(activity, AppInfoActivity.class));
                    return;
                }
            // A device with no activity for this settings action makes startActivity throw, and
            // the catch turns that into a logged stack trace instead of a crash; the other
            // branches have no such guard.
            default:
                // Opens the system settings page of this app.
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The data URI uses the package: scheme so the settings action knows which
                    // app's details page to show.
                    intent.setData(Uri.parse("package:com.xinxing.android.wngjktykq"));
                    this.fragment.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
