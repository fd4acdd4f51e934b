/*
 * Shows the support pages in a WebView and turns load failures into an error dialog that closes
 * the host activity. PageLoadClient reports page completion and main-host errors back through two
 * callbacks. If a callback arrives while the fragment has no activity, the result is kept in a
 * pending field and replayed in onResume. The WebView history is saved in onSaveInstanceState and
 * restored in onCreateView, so a re-created screen keeps its pages.
 */
package ru.mw.support.faq

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import java.net.UnknownHostException

import ru.mw.databinding.WebViewBinding
import ru.mw.error.ErrorResolver

@SuppressLint("SetJavaScriptEnabled")
class FaqWebViewFragment : Fragment() {
    private lateinit var binding: WebViewBinding
    private lateinit var webView: WebView
    /**
     * Error kept until an activity is available to show it.
     */
    private var pendingError: WebResourceError? = null
    /**
     * Set when a page finished while detached, so onResume can reveal the view.
     */
    private var pendingPageLoad = false
    private var pageTitle: String? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, parent, savedInstanceState)
        val inflate = WebViewBinding.inflate(inflater, parent, false)
        binding = inflate
        webView = inflate.webView
        val settings = webView.getSettings()
        // JavaScript and DOM storage are on for the web pages, and file access is off; caching is
        // disabled, so every load comes from the network.
        settings.setJavaScriptEnabled(true)
        settings.setDomStorageEnabled(true)
        settings.setAllowFileAccess(false)
        settings.setCacheMode(2 /* WebSettings.LOAD_NO_CACHE */)
        webView.setWebViewClient(PageLoadClient(::onPageLoaded) { webResourceError: WebResourceError? ->
            onReceivedErrorWhenLoadPage(
                webResourceError
            )
        })
        // The WebView stays invisible behind the progress bar until the first page finishes.
        showLoading()
        // restoreState returns null when the bundle holds no usable history; in that case, or on a
        // first start, the home page is loaded.
        if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            webView.loadUrl("https://payservice.example/support/?hideMainActions=true")
        }
        return binding.getRoot()
    }

    private fun showLoading() {
        webView.setVisibility(View.INVISIBLE)
        binding.progressBar.setVisibility(View.VISIBLE)
    }

    override fun onResume() {
        super.onResume()
        // Replays the callbacks that arrived while no activity was attached.
        if (pendingPageLoad) {
            onPageLoaded()
        }
        if (pendingError != null) {
            onReceivedErrorWhenLoadPage(pendingError)
        }
    }

    private fun onReceivedErrorWhenLoadPage(webResourceError: WebResourceError?) {
        pendingError = webResourceError
        // The WebView is taken out of its container, so the failed page is never shown under the
        // dialog.
        binding.webViewProgress.removeView(binding.webView)
        val activity: FragmentActivity? = activity
        if (activity != null) {
            // Cleared only once an activity exists; otherwise the error stays pending for
            // onResume.
            pendingError = null
            val fragment: FaqWebViewFragment = this
            // The error is wrapped in an UnknownHostException whose message carries the code and
            // description, or just "FaqWebError" when none came. The resolver's callback then
            // shows the dialog.
            ErrorResolver.ErrorResolverBuilder.create(activity)
                .setCallback { generalError, fragmentActivity ->
                    showErrorDialog(
                        fragment,
                        generalError,
                        fragmentActivity
                    )
                }
                .build()
                .resolveThrowable(
                    UnknownHostException(
                        (if (webResourceError != null) "FaqWebError code=" + webResourceError.getErrorCode() + ", description=" + webResourceError.getDescription() else "FaqWebError")
                    )
                )
        }
    }

    private fun onPageLoaded() {
        pendingPageLoad = true
        val activity: Activity? = activity
        if (activity != null) {
            pendingPageLoad = false
            showWebView()
            // The activity title, first set to a progress text, is replaced by the page title only
            // when the WebView has one.
            if (webView.getTitle() != null) {
                pageTitle = webView.getTitle()
                activity.setTitle(pageTitle)
            }
        }
    }

    private fun showWebView() {
        webView.setVisibility(View.VISIBLE)
        binding.progressBar.setVisibility(View.GONE)
    }

    /**
     * Returns true when it consumed a back step in the web history, which the host activity uses
     * to decide whether to close.
     */
    fun goBackIfPossible(): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the back/forward list into the same bundle that onCreateView later passes to
        // restoreState.
        webView.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    private class PageLoadClient(
        private val onLoadFinished: () -> Unit,
        private val onReceivedError: (WebResourceError?) -> Unit
    ) : WebViewClient() {
        override fun onPageFinished(webView: WebView, url: String) {
            super.onPageFinished(webView, url)
            // Called for each finished page, not only the first, so every load re-runs
            // onPageLoaded.
            onLoadFinished.invoke()
        }

        override fun onReceivedError(
            webView: WebView?, webResourceRequest: WebResourceRequest?,
            webResourceError: WebResourceError?
        ) {
            // Only failures for the main host, or for requests without a known host, reach the
            // fragment; errors from other hosts are ignored.
            val host: String? = webResourceRequest?.url?.host
            if (host == null || host.equals(FaqWebViewFragment.Companion.HOST)) {
                onReceivedError.invoke(webResourceError)
            }
        }
    }

    companion object {
        private const val HOST: String = "payservice.example"
        fun newInstance(): FaqWebViewFragment {
            return FaqWebViewFragment()
        }

        private const val HOME_URL: String = "https://payservice.example/support/?hideMainActions=true"
        /**
         * The dialog text comes from the resolved error, and its button callback finishes the
         * whole activity instead of only dismissing the dialog.
         */
        private fun showErrorDialog(
            fragment: FaqWebViewFragment, generalError: ErrorResolver.ErrorInfo,
            fragmentActivity: FragmentActivity
        ) {
            ErrorResolver.createDialogWithMessage(
                generalError.getMessage(fragmentActivity)
            ) { view: View? ->
                closeActivity(
                    fragmentActivity,
                    view
                )
            }
                .show(fragment.getParentFragmentManager())
        }

        private fun closeActivity(fragmentActivity: FragmentActivity, view: View?) {
            fragmentActivity.finish()
        }
    }
}
