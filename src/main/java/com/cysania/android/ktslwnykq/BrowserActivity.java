/*
 * Loads into a WebView whatever address the "url" extra carries, and FinishClickListener action 1
 * closes the screen.
 */
package com.cysania.android.ktslwnykq;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.xinxing.android.wngjktykq.R;

import util.StatusBarHelper;

/** Shows the page of the "url" extra (the user agreement or the privacy policy). */
public class BrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which look up views in it.
        setContentView(R.layout.activity_browser);
        StatusBarHelper.setup(this);
        findViewById(R.id.iv_close).setOnClickListener(new FinishClickListener(this, 1));
        WebView webView = findViewById(R.id.web_view);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
