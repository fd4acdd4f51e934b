/*
 * Loads the URL from the InfoActivity_extra_url intent extra into a WebView, with the info-screen
 * theme, and ignores account acquisition.
 */
package ru.mw;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.mw.generic.QiwiFragmentActivity;

public class WebInfoActivity extends QiwiFragmentActivity {

    public static final String EXTRA_URL = "InfoActivity_extra_url";

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_info);

        webView = (WebView) findViewById(R.id.info_web_view);

        String url = getIntent().getStringExtra(EXTRA_URL);
        // With a plain client set, links followed on the page open inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onFirstAccountAcquired() {
        // no-op
    }

    @Override
    public int getThemeResId() {
        return R.style.InfoScreenTheme;
    }

}
