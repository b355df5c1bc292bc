/*
 * Builds its screen in code: one WebView fills the activity and loads a bundled HTML file.
 */
package com.zensarix.hufu.act;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the document that the "path" extra names ("xieyi" or "yinsi"), shipped as an asset.
 */
public class XieYiActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The extra plus .html names a file under the app's assets; with no extra, the name
        // becomes null.html.
        webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("path") + ".html");
    }
}
