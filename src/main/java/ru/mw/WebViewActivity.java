/*
 * Displays a web page inside a retained fragment and returns RESULT_OK when the page flow
 * completes. The page is loaded by GET, or by POST when the intent carries form parameters built
 * by buildPostIntent. Completion is detected when a followed URL has a close=true parameter or a
 * page at the confirmation URL finishes loading. SSL errors are handed to an injected resolver,
 * which acts once WorkManager work tagged OUTPUT_TAG finishes with certificate URIs.
 */
package ru.mw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentTransaction;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ru.mw.analytics.custom.QCAFragment;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.fragments.ProgressFragment;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.payment.di.PaymentScopeHolder;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;
import sslcert.SslErrorResolver;

public class WebViewActivity extends QiwiFragmentActivity {

    public static final String EXTRA_CONFIRMATION_URL = "extra_confirmation_url";
    public static final String EXTRA_POST_PARAMETERS = "extra_post_parameters";

    /**
     * Carries no post parameters, so the fragment loads this URL with GET.
     */
    public static Intent buildViewIntent(String url) {
        return new Intent("ru.mw.action.VIEW_WEB_PAGE", Uri.parse(url));
    }

    public static Intent buildPostIntent(String url, String pareq, String md,
                                         String confirmUrl) {
        Intent result = new Intent("ru.mw.action.VIEW_WEB_PAGE", Uri.parse(url));
        StringBuilder sb = new StringBuilder();
        sb.append("PaReq=");
        try {
            sb.append(URLEncoder.encode(pareq, "UTF-8"));
            sb.append("&TermUrl=");
            sb.append(URLEncoder.encode(confirmUrl, "UTF-8"));
            sb.append("&MD=");
            sb.append(URLEncoder.encode(md, "UTF-8"));
        } catch (UnsupportedEncodingException hopeThisIsNotSupported) {
            // On an encoding failure the body is dropped entirely, so the empty string makes the
            // fragment fall back to GET.
            sb = new StringBuilder();
            Utils.logThrowable(hopeThisIsNotSupported);
        }
        result.putExtra(EXTRA_POST_PARAMETERS, sb.toString());
        result.putExtra(EXTRA_CONFIRMATION_URL, confirmUrl);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set; this enables the spinner that
        // the page client toggles.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        // After recreation the retained fragment is restored by the fragment manager, so adding it
        // again would create a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.phone_number,
                    WebViewFragment.newInstance(
                            getIntent().getData().toString(),
                            getIntent().getStringExtra(EXTRA_POST_PARAMETERS),
                            getIntent().getStringExtra(EXTRA_CONFIRMATION_URL)));
            transaction.commit();
        }
    }

    @Override
    public void onFirstAccountAcquired() {

    }

    @Override
    public int getThemeResId() {
        return R.style.QiwiLightTheme;
    }

    public static class WebViewFragment extends QCAFragment {

        /**
         * Bundle keys for the page URL and for a result stored while the fragment had no activity.
         */
        private static final String KEY_URL = "url";

        private static final String KEY_RESULT = "result";

        private WebView webView;

        private String confirmationUrl;

        @Inject
        SslErrorResolver certificateChecker;

        public static WebViewFragment newInstance(String url,
                                                  String postParameters,
                                                  String confirmUrl) {
            final WebViewFragment f = new WebViewFragment();
            // Retained across configuration changes, so the page's load state and any stored
            // KEY_RESULT outlive the activity instance.
            f.setRetainInstance(true);

            final Bundle bundle = new Bundle();
            bundle.putString(KEY_URL, url);
            bundle.putString(EXTRA_POST_PARAMETERS, postParameters);
            bundle.putString(EXTRA_CONFIRMATION_URL, confirmUrl);
            f.setArguments(bundle);

            return f;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);

            // A completion URL reached while detached left KEY_RESULT in the arguments; the new
            // activity then finishes immediately with that result.
            if (getArguments().containsKey(KEY_RESULT)) {
                activity.setResult(getArguments().getInt(KEY_RESULT, Activity.RESULT_CANCELED));
                activity.finish();
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            confirmationUrl = getArguments().getString(EXTRA_CONFIRMATION_URL);

            final View result = inflater.inflate(R.layout.web_view, container, false);
            webView = (WebView) result.findViewById(R.id.webView);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setAllowFileAccess(false);
            webView.setWebViewClient(new WebPageClient());
            // A saved WebView state is tried first. A null from restoreState means nothing was
            // restored, and the page is then loaded afresh.
            if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
                // A null or empty body means GET; otherwise the body is posted as UTF-8 bytes to
                // the same URL.
                if (TextUtils.isEmpty((CharSequence) getArguments().getSerializable(EXTRA_POST_PARAMETERS))) {
                    webView.loadUrl(getArguments().getString(KEY_URL));
                } else {
                    try {
                        webView.postUrl(getArguments().getString(KEY_URL),
                                getArguments().getString(EXTRA_POST_PARAMETERS).getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException hopeThisIsNeverHit) {
                        Utils.logThrowable(hopeThisIsNeverHit);
                    }
                }
            }
            // Mixed HTTP/HTTPS content is allowed only in debug builds.
            if (Utils.isDebug()) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            // Supplies certificateChecker. This runs in the same main-thread pass that configured
            // the WebView, ahead of the client callbacks, which WebView also delivers on the main
            // thread.
            new PaymentScopeHolder(AuthenticatedApplication.from(AppHolder.getApplication()))
                    .bind()
                    .getSomeFeature()
                    .inject(this);
            return result;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            // Stores the WebView history in the bundle for restoreState in onCreateView.
            webView.saveState(outState);
            super.onSaveInstanceState(outState);
        }

        private class WebPageClient extends WebViewClient {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Utils.logClassMessage(getClass(), "Intercepted URL: " + url);

                if(url.contains("?close=true") || url.contains("&close=true")) {
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } else {
                        getArguments().putInt(KEY_RESULT, Activity.RESULT_OK);
                    }
                }
                // The URL is still loaded here and true is returned, so navigation never leaves
                // this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (getActivity() != null) {
                    getActivity().setProgressBarIndeterminateVisibility(true);
                }
                // The match with the confirmation URL is exact, so a trailing slash or extra query
                // makes it fail. On a match the page is hidden behind an idle progress dialog
                // until it finishes loading.
                if (!TextUtils.isEmpty(confirmationUrl) && getActivity() != null &&
                        url.equals(confirmationUrl)) {
                    view.setVisibility(View.GONE);
                    ProgressFragment.newIdleInstance().show(getFragmentManager());
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reaching the confirmation URL ends the flow: the dialog shown in onPageStarted
                // is dismissed and RESULT_OK is returned.
                if (!TextUtils.isEmpty(confirmationUrl) && getActivity() != null &&
                        url.equals(confirmationUrl)) {
                    ProgressFragment.dismissProgress(getFragmentManager());
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
                if (getActivity() != null) {
                    getActivity().setProgressBarIndeterminateVisibility(false);
                    getActivity().setTitle(view.getTitle());
                }
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           final SslErrorHandler handler,
                                           final SslError error) {
                // The decision for the SSL error is deferred. The observer is tied to the view
                // lifecycle and calls back each time the tagged work list changes.
                certificateChecker.initialize(requireContext());
                WorkManager.getInstance()
                        .getWorkInfosByTagLiveData("OUTPUT_TAG")
                        .observe(getViewLifecycleOwner(), wrks -> {
                            handleCertificateResult(handler, error, wrks);
                        });
            }

            private void handleCertificateResult(SslErrorHandler handler, SslError error, List<WorkInfo> wrks) {
                // Only the first WorkInfo is checked. While it is unfinished nothing happens, and
                // the next LiveData update tries again.
                if(wrks != null && !wrks.isEmpty()) {
                    final WorkInfo wrk = wrks.get(0);
                    if(wrk.getState().isFinished()) {
                        final String certificateUri = wrk.getOutputData().getString("KEY_CERTIFICATE_URI");
                        // The output holds comma-separated certificate URIs that are split into a
                        // list for the resolver; with no output the load is cancelled.
                        if (certificateUri != null) {
                            certificateChecker.resolve(
                                    handler,
                                    error,
                                    requireContext(),
                                    Arrays.asList(certificateUri.split(","))
                            );
                        } else {
                            handler.cancel();
                        }
                    }
                }
            }
        }
    }

}
