/*
 * Shows a web page whose address comes from the "url" query parameter of the intent's data URI.
 * With openInBrowser=true, an http(s) address goes to an external VIEW intent and the activity
 * finishes; otherwise a retained fragment loads it in a WebView. The fragment's client sends each
 * link navigation to handleUrl, which records a click and decides whether the link leaves the
 * WebView. When a titled page finishes loading, the fragment sets the title and calls
 * trackPageOpen. Open and close events are tracked when the intent has the analytic_cd extra.
 */
package ru.mw.widget.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.net.UnknownHostException;
import java.util.List;

import jalremex.ComponentCacheActivity;

import ru.mw.R;
import ru.mw.analytics.custom.EventTracker;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.databinding.WebViewBinding;
import ru.mw.error.ErrorResolver;
import ru.mw.utils.Utils;

public class LandingWebViewActivity extends ComponentCacheActivity {
    protected static final String QIWI_SCHEME = "qiwi://";
    public static final String PROMO_HOST = "promo.web";
    public static final String EXTRA_URL = "url";
    public static final String ANDROID_SCHEME = "android";
    public static final String OPEN_IN_BROWSER_PARAM = "openInBrowser";
    public static final String OPEN_INNER_LINK_IN_BROWSER_PARAM = "openInnerLinkInBrowser";
    public static final String CLICK_PARAM = "click";
    /**
     * Not final; open and close tracking happen only when the intent has this extra.
     */
    public static String ANALYTIC_CODE_EXTRA = "analytic_cd";
    private EventTracker analytics;
    /**
     * Set from the url in onCreate and sent as the value of click events; null when the URI has no
     * url.
     */
    private String pageName;

    public LandingWebViewActivity() {
    }

    /**
     * Builds a URI this activity reads back: the url parameter plus openInnerLinkInBrowser=true,
     * so handleUrl sends every link on that page outside the WebView.
     */
    public static Uri buildInnerLinkUri(String uri) {
        return (new Uri.Builder()).scheme("qiwi").authority("promo.web").appendQueryParameter("url", uri).appendQueryParameter("openInnerLinkInBrowser", "true").build();
    }

    /**
     * Returns the second-to-last path segment, e.g. "/a/b/c/index.html" gives "c". With fewer than
     * two segments, or null, the input comes back unchanged.
     */
    public String extractPageName(String url) {
        if (url != null) {
            Uri uri = Uri.parse(url);
            List<String> parts = uri.getPathSegments();
            if (parts.size() > 1) {
                url = (String)parts.get(parts.size() - 2);
            }
        }

        return url;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setElevation(0.0F);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.setContentView(R.layout.activity_generic);
        this.setTitle(this.getString(R.string.progressText));
        this.setTheme(this.getThemeResId());
        Uri uri = this.getLandingUri();
        this.analytics = new EventTracker(this);
        // Stays empty when there is no url parameter; the fragment is then given an empty address
        // and pageName stays null.
        String url = "";
        if (uri != null && uri.getQueryParameter("url") != null) {
            url = uri.getQueryParameter("url");
            this.pageName = this.extractPageName(url);
        }

        // A non-http address is dropped here, and the activity finishes in both cases.
        if (this.isOpenInBrowser(uri)) {
            if (this.isHttpUrl(url)) {
                this.startActivity((new Intent("android.intent.action.VIEW")).setData(Uri.parse(url)));
            }

            this.finish();
        } else if (savedInstanceState == null) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentPane, LandingWebViewActivity.LandingWebViewFragment.newInstance(url));
            transaction.commit();
        }

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sends Close only when the activity is finishing, not on an ordinary pause.
     */
    protected void onPause() {
        super.onPause();
        if (this.isFinishing() && this.getIntent().hasExtra(ANALYTIC_CODE_EXTRA)) {
            AnalyticsHolder.getTracker().track(this, "Close", new AnalyticsItem(this.getIntent().getStringExtra(ANALYTIC_CODE_EXTRA), "Close", "Page", null, null));
        }

    }

    /**
     * Sends Open when the extra is present; otherwise it calls the account settings' closeActivity
     * when settings exist.
     */
    public void trackPageOpen() {
        if (this.getIntent().hasExtra(ANALYTIC_CODE_EXTRA)) {
            AnalyticsHolder.getTracker().track(this, "Open", new AnalyticsItem(this.getIntent().getStringExtra(ANALYTIC_CODE_EXTRA), "Open", "Page", null, null));
        } else if (((AuthenticatedApplication)this.getApplication()).getAccountSettings() != null) {
            ((AuthenticatedApplication)this.getApplication()).getAccountSettings().closeActivity(this);
        }

    }

    /**
     * Records a click for every navigation, even when the click parameter is null. Returning true
     * stops the WebView and opens the link externally; that happens when it contains the custom
     * scheme or the activity's data URI has openInnerLinkInBrowser=true. False lets the WebView
     * load it in place.
     */
    public boolean handleUrl(String url) {
        Uri uri = Uri.parse(url);
        this.trackLinkClick(uri.getQueryParameter("click"));
        if (!url.contains("qiwi://") && (this.getIntent().getData() == null || !"true".equals(this.getIntent().getData().getQueryParameter("openInnerLinkInBrowser")))) {
            return false;
        } else {
            this.startActivity((new Intent("android.intent.action.VIEW")).setData(Uri.parse(url)));
            return true;
        }
    }

    private boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("https") || url.startsWith("http"));
    }

    private boolean isOpenInBrowser(Uri uri) {
        return uri != null && "true".equals(uri.getQueryParameter("openInBrowser"));
    }

    public static String getSummaryUrl() {
        // Both builders produce URIs in the form onCreate reads, with openInBrowser=true, so they
        // open externally.
        return "qiwi://promo.web?url=" + "https://static.wallet.example/business/documents/summary/index.html" + "&" + "openInBrowser" + "=true";
    }

    public static String getSupportUrl() {
        return String.format("qiwi://promo.web?url=https://wallet.example/support&%s=true", "openInBrowser");
    }

    protected Uri getLandingUri() {
        // Null when there is no intent or no data.
        return this.getIntent() == null ? null : this.getIntent().getData();
    }

    public int getThemeResId() {
        return R.style.Theme_QIWI_LandingWebView;
    }

    protected void trackLinkClick(String clickName) {
        this.trackEvent(this.getString(R.string.analytics_web_landing_title), "Click", "Button", this.pageName, clickName);
    }

    /**
     * Fills the remaining three event fields with null.
     */
    protected void trackEvent(String category, String action, String label, String value, String clickName) {
        this.analytics.sendExtendedEvent(category, action, label, value, clickName, null, null, null);
    }

    public static class LandingWebViewFragment extends Fragment {
        private String pageTitle = null;
        private WebViewBinding binding;
        private WebView webView;

        private void showWebView() {
            this.webView.setVisibility(View.VISIBLE);
            this.binding.progressBar.setVisibility(View.GONE);
        }

        /**
         * Retained across configuration changes; onCreateView reads the url from the arguments.
         */
        public static LandingWebViewFragment newInstance(String url) {
            LandingWebViewFragment fragment = new LandingWebViewFragment();
            fragment.setRetainInstance(true);
            Bundle args = new Bundle();
            args.putString("url", url);
            fragment.setArguments(args);
            return fragment;
        }

        private void showLoading() {
            this.webView.setVisibility(View.INVISIBLE);
            this.binding.progressBar.setVisibility(View.VISIBLE);
        }

        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super.onCreateView(inflater, container, savedInstanceState);
            this.binding = WebViewBinding.inflate(inflater, container, false);
            this.webView = this.binding.webView;
            // JavaScript on, file access off.
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setAllowFileAccess(false);
            this.webView.getSettings().setCacheMode(2);
            this.webView.setWebViewClient(new LandingWebViewActivity.LandingWebViewFragment.LandingPageClient());
            // The WebView stays hidden behind the progress bar until onPageFinished.
            this.showLoading();
            // restoreState returns null when nothing could be restored, and then the url is loaded
            // fresh.
            if (savedInstanceState == null || this.webView.restoreState(savedInstanceState) == null) {
                String url = this.getArguments().getString("url");
                this.webView.loadUrl(url);
            }

            return this.binding.getRoot();
        }

        /**
         * Saving the WebView state lets onCreateView restore it instead of reloading.
         */
        public void onSaveInstanceState(Bundle outState) {
            this.webView.saveState(outState);
            super.onSaveInstanceState(outState);
        }

        private class LandingPageClient extends WebViewClient {
            private LandingPageClient() {
            }

            /**
             * The dialog's button finishes the activity.
             */
            private void showErrorDialog(ErrorResolver.ErrorInfo errorInfo, FragmentActivity context) {
                ErrorResolver.createDialogWithMessage(errorInfo.getMessage(context), view -> {
                    finishActivity(context, view);
                }).show(LandingWebViewFragment.this.getFragmentManager());
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // getActivity is null once the fragment is detached, and then the UI is left
                // alone.
                if (LandingWebViewFragment.this.getActivity() != null) {
                    LandingWebViewFragment.this.showWebView();
                    if (view.getTitle() != null) {
                        LandingWebViewFragment.this.pageTitle = view.getTitle();
                        LandingWebViewFragment.this.getActivity().setTitle(LandingWebViewFragment.this.pageTitle);
                        ((LandingWebViewActivity)LandingWebViewFragment.this.getActivity()).trackPageOpen();
                    }
                }

            }

            /**
             * Every load error, whatever its code, is resolved as an UnknownHostException, so the
             * user sees the same network-error dialog. The WebView is then removed from the
             * webViewProgress container, and a NullPointerException there is only logged.
             */
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ErrorResolver errorResolver = ErrorResolver.ErrorResolverBuilder.create(LandingWebViewFragment.this.getActivity()).setCallback((errorInfo, context) -> {
                    this.showErrorDialog(errorInfo, context);
                }).build();
                errorResolver.resolveThrowable(new UnknownHostException());

                try {
                    LandingWebViewFragment.this.binding.webViewProgress.removeView(view);
                } catch (NullPointerException e) {
                    Utils.logThrowable(e);
                }

            }

            private void finishActivity(FragmentActivity activity, View view) {
                activity.finish();
            }

            /**
             * If the activity is gone, the cast call throws NullPointerException and false lets
             * the WebView load the url itself.
             */
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    return ((LandingWebViewActivity)LandingWebViewFragment.this.getActivity()).handleUrl(url);
                } catch (NullPointerException e) {
                    return false;
                }
            }
        }
    }
}
