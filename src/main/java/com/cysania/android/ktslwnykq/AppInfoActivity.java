/*
 * Shows the about page. The close icon finishes it through FinishClickListener action 0, the name
 * comes from the app_name resource, and the version line is the installed versionName after a
 * fixed prefix.
 */
package com.cysania.android.ktslwnykq;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.xinxing.android.wngjktykq.R;

import util.StatusBarHelper;

/** The about page: the app's name and version. */
public class AppInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_info);
        StatusBarHelper.setup(this);
        findViewById(R.id.iv_close).setOnClickListener(new FinishClickListener(this, 0));
        ((TextView) findViewById(R.id.tv_app_name)).setText(R.string.app_name);
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup of the app's own package fails, the stack trace is printed and the
            // version view keeps its layout text.
            e.printStackTrace();
        }
    }
}
