/*
 * Runs the ESIA identification flow in a WebView and turns EsiaIdentificationPresenter states into
 * a visible page, progress bar and error panel. Retry taps, main-frame load failures and
 * navigations to the result deep link go to the presenter as EsiaTalvoLix actions. The presenter
 * in turn calls showFinalResult, which opens the final screen and closes this activity. Pages run
 * JavaScript without cache, and session cookies are cleared once the hosting activity finishes.
 */
package ru.mw.identification.esia.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.di.activity.IdentificationComponent
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.utils.ErrorMapper
import ru.mw.databinding.FragmentEsiaIdentificationBinding
import ru.mw.error.ErrorResolver
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.identification.esia.model.data.exception.EsiaWebViewException
import ru.mw.identification.esia.presenter.EsiaIdentificationPresenter
import ru.mw.identification.esiafinalscreen.model.EsiaIdentificationResult
import ru.mw.identification.esiafinalscreen.view.EsiaIdentificationFinalActivity
import ru.mw.profile.di.components.ProfileScopeHolder

class EsiaIdentificationFragment :
    QiwiPresenterControllerFragment<IdentificationComponent, EsiaIdentificationPresenter>(),
    EsiaTalvoLix {

    val binding: FragmentEsiaIdentificationBinding by viewBinding(CreateMethod.BIND)

    companion object {
        fun newInstance(): EsiaIdentificationFragment {
            return EsiaIdentificationFragment().apply {
                // The fragment object is kept across configuration changes instead of being
                // recreated with a new instance.
                retainInstance = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated here by hand; the binding delegate with CreateMethod.BIND then
        // binds to this returned view.
        return inflater.inflate(R.layout.fragment_esia_identification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.errorRepeat.setTextColor(resources.getColor(R.color.blueLinkColor))
        // Retry does not reload the page itself; the presenter decides what state follows.
        binding.errorRepeat.setOnClickListener {
            presenter.dispatch(EsiaTalvoLix.RetryAction())
        }
        configureWebView(binding.webView)
    }

    /**
     * The callback picks the title by classifying the throwable. A network error gets the "could
     * not load" title and anything else gets the generic one. The text comes from errorInfo in
     * either case.
     */
    override fun createErrorResolver(): ErrorResolver {
        return ErrorResolver.ErrorResolverBuilder
            .create(activity)
            .setCallback { errorInfo: ErrorResolver.ErrorInfo, fm: FragmentActivity ->
                if (ErrorMapper.ErrorKind.NETWORK_ERROR == ErrorMapper.classifyNetworkError(errorInfo.throwable))
                    binding.errorTitle.text = "Не удалось загрузить"
                else binding.errorTitle.text = "Ошибка"
                binding.errorText.text = errorInfo.getMessage(activity)
            }
            .build()
    }

    override fun onCreateNonConfigurationComponent(): IdentificationComponent {
        return ProfileScopeHolder(
            AuthenticatedApplication.from(context)
        )
            .bind()
            .esiaIdentification
    }

    /**
     * The three parts of the state are applied independently. Non-null data shows the WebView, and
     * an OpenUrl event loads its URL. The spinner follows isLoading, and a non-null error shows
     * the error panel filled by the resolver. For example, data null, isLoading true and error
     * null hides the page and error panel and shows only the spinner.
     */
    override fun accept(viewState: EsiaIdentificationPresenter.EsiaTalvoLixState) {
        viewState.let { data ->
            val navEvent = data.data
            if (navEvent != null) {
                // Only OpenUrl is acted on here.
                when (navEvent) {
                    is EsiaIdentificationPresenter.NavigationEvent.OpenUrl -> {
                        binding.webView.visibility = View.VISIBLE
                        binding.webView.loadUrl(navEvent.url)
                    }
                }
            } else binding.webView.visibility = View.GONE

            binding.progressBar.visibility = if (data.isLoading) View.VISIBLE else View.GONE
            if (data.error != null) {
                binding.errorContainer.visibility = View.VISIBLE
                errorResolver.resolveThrowable(data.error)
            } else {
                binding.errorContainer.visibility = View.GONE
            }
        }
    }

    override fun showFinalResult(result: EsiaIdentificationResult) {
        // The final activity is started before this one finishes, so the result screen takes its
        // place.
        EsiaIdentificationFinalActivity.start(requireActivity(), result)
        requireActivity().finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cookies are cleared only when the activity is really finishing, not when it is recreated
        // for a configuration change.
        if (requireActivity().isFinishing) {
            CookieManager.getInstance().removeSessionCookie()
        }
    }

    /**
     * Returns null when the fragment is detached or the intent carries no extras.
     */
    override fun getNavSource() =
        activity?.intent?.extras?.getString(EsiaIdentificationActivity.NAV_SOURCE_KEY)

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            allowContentAccess = false
            // With LOAD_NO_CACHE, every page load goes to the network.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        webView.webViewClient = EsiaWebViewClient()
    }

    private fun reloadWebView(webView: WebView) {
        // The failed page is replaced with an empty one rather than being reloaded.
        webView.loadUrl("about:blank")
    }

    private inner class EsiaWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.startsWith(DEEP_LINK_URL + ".result")) {
                presenter.dispatch(EsiaTalvoLix.UrlEvent(url))
                return true
            }
            return false
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // This overload also fires for failed subresources, so only a main-frame failure is
            // reported as an error and blanks the page.
            if (request?.isForMainFrame != true) return
            // The error is dispatched first, and the page is blanked afterwards.
            presenter.dispatch(EsiaTalvoLix.ErrorEvent(EsiaWebViewException()))
            view?.let { reloadWebView(it) }
        }
    }
}
