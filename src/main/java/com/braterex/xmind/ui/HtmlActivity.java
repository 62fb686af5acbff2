/*
 * Opens one of two bundled HTML pages in a WebView, chosen by the "from" extra.
 */
package com.braterex.xmind.ui;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.braterex.xmind.R;

/**
 * 显示用户协议（from_user）或隐私政策（from_pri）。
 */
public class HtmlActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        WebView webView = (WebView) findViewById(R.id.web_view);
        // Only the exact value "from_user" selects the user agreement; a missing extra or any
        // other value falls through to the privacy policy. Calling equals on the literal avoids a
        // NullPointerException when the extra is absent.
        if ("from_user".equals(getIntent().getStringExtra("from"))) {
            webView.loadUrl("file:///android_asset/user_agreement.html");
        } else {
            webView.loadUrl("file:///android_asset/privacy_policy.html");
        }
    }
}
