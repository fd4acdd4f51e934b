/*
 * Shows the full-identification screen, with a country picker in the header and a WebView that
 * loads the guide page for the chosen country. onCreateView sends an open-page event and inflates
 * the layout. onViewCreated sets up the toolbar, WebView and country options, then sends Init with
 * the first option to the view model that comes from provideFactory. Picking a country sends
 * ChangeCountry. Each view state that has a selected country loads that country's guide and
 * updates the picker text. The MegafonIdentification effect opens CalnoRelLandingActivity with a
 * promo URI.
 */
package ru.mw.identification.view.identificationFull

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.R
import ru.mw.analytics.FieldAnalyticsTracker
import ru.mw.analytics.custom.EventTracker
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.databinding.IdentificationFullFragmentMviBinding
import ru.mw.fragments.ProgressFragment
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.identification.megafon.view.CalnoRelLandingActivity
import ru.mw.identification.model.IdentificationGuideUrls
import ru.mw.identification.view.identificationFull.viewModel.IdentificationFullAction
import ru.mw.identification.view.identificationFull.viewModel.IdentificationFullEffect
import ru.mw.identification.view.identificationFull.viewModel.IdentificationFullModel
import ru.mw.identification.view.identificationFull.viewModel.IdentificationFullViewState
import ru.mw.profile.di.components.ProfileScopeHolder
import ru.mw.utils.Utils
import ru.mw.utils.ui.TypefaceCache

class IdentificationFullFragmentMVI : QiwiViewModelFragment<IdentificationFullModel, IdentificationFullViewState, IdentificationFullEffect>() {

    private val binding: IdentificationFullFragmentMviBinding by viewBinding()

    /**
     * Only the alias "AKB" shows the extra header line, set in a medium Roboto face. Any other
     * alias, including null, hides the line.
     */
    private fun updateHeaderInfo(alias: String?) {
        if ("AKB" == alias) {
            binding.header.headerInfo.visibility = View.VISIBLE
            binding.header.headerInfo.setText(getString(R.string.identification_header_full_info_kz))
            binding.header.headerInfo.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_MEDIUM))
        } else {
            binding.header.headerInfo.visibility = View.GONE
        }
    }

    private fun setupWebView() {
        val webView = binding.countriesGuideWebView
        val webViewClient = object : WebViewClient() {

            // Each link the guide page follows is handed to an external ACTION_VIEW activity.
            // Returning true keeps the WebView on its current page. If no app resolves the URI, a
            // short toast is shown instead.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                if (intent.resolveActivity(activity!!.packageManager) != null) {
                    startActivity(intent)
                } else {
                    Toast.makeText(context, R.string.error_open_link, Toast.LENGTH_SHORT).show()
                }
                return true
            }

            // Dismisses any progress dialog through hideLoading once a page finishes loading.
            override fun onPageFinished(view: WebView, url: String) {
                hideLoading()
            }

            // On a load error, replaces the WebView content with a short inline HTML message.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                val html = "<center>Нет доступа к интернету.</center>"
                binding.countriesGuideWebView.loadData(html, "text/html; charset=UTF-8", null)
            }
        }
        binding.countriesGuideWebView.webViewClient = webViewClient
        webView.webViewClient = webViewClient
        // LOAD_NO_CACHE makes each guide page load from the network rather than from a stored
        // copy.
        binding.countriesGuideWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
    }

    /**
     * The options depend on the alias: "AKB" gets two entries and any other alias gets three.
     * onViewCreated treats the first entry as the initial country.
     */
    private fun getCountryOptions(alias: String?): Array<String> {
        return if (alias == "AKB") {
            arrayOf("Казахстан", "Другие страны ")

        } else {
            arrayOf("Российская Федерация", "Беларусь", "Другие страны")
        }
    }

    /**
     * The chosen index maps back into the same array, so the dialog items and the name sent to the
     * view model stay aligned.
     */
    private fun onCountryFieldClicked(alertOptions: Array<String>, view: View) {
        AlertDialog.Builder(requireContext())
                .setItems(alertOptions) { _, i -> onAlertOptionSelected(alertOptions, i) }
                .create()
                .show()
    }

    fun loadCountryUrl(country: String) {
        // The country's display name itself is the key passed to IdentificationGuideUrls.
        binding.countriesGuideWebView.loadUrl(IdentificationGuideUrls.getCountryGuideUrl(country))
    }

    /**
     * Dismisses progress before the error resolver handles the throwable and before it is logged.
     */
    fun handleError(e: Throwable) {
        hideLoading()
        errorResolver.resolveThrowable(e)
        Utils.logThrowable(e)
    }

    /**
     * A null selection leaves the page and the picker text as they are. Any state that has a
     * country reloads the page, even when the country has not changed.
     */
    override fun accept(viewState: IdentificationFullViewState) {
        super.accept(viewState)
        val selectedCountry = viewState.selectedCountry
        if (selectedCountry != null) {
            loadCountryUrl(selectedCountry)
            binding.header.countrySpinner.setText(selectedCountry)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Utils.setSecureFlag(requireActivity())
        val alias = getArgumentOrDefault(ARG_ALIAS, "QIWI")
        val identification = getArgumentOrDefault(ARG_IDENTIFICATION, "VERIFIED")

        // The open event carries the alias, the identification level, the elapsed time and event
        // name from FieldAnalyticsTracker, and the nav source.
        EventTracker(context).sendExtendedEvent(
                "Требуется полная идентификация",
                "Open", "Page", alias, identification,
                FieldAnalyticsTracker.getInstance().elapsedTime.toString(),
                FieldAnalyticsTracker.getInstance().eventName,
                navSource,
        )

        return inflater.inflate(R.layout.identification_full_fragment_mvi, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener(::onNavigationClicked)
        setupWebView()

        val alias = getArgumentOrDefault(ARG_ALIAS, "QIWI")
        val identification = getArgumentOrDefault(ARG_IDENTIFICATION, "VERIFIED")
        val countryOptions = getCountryOptions(alias)
        setupAlertOptions(countryOptions)
        updateHeaderInfo(alias)

        // For the default alias "QIWI", Init starts with "Российская Федерация", the first option.
        viewModel.send(IdentificationFullAction.Init(alias, countryOptions.get(0), identification, navSource))
    }

    fun showLoading() {
        ProgressFragment.newInstanceWithText(getString(R.string.loading_data)).show(fragmentManager)
    }

    override protected fun handleDestination(destination: IdentificationFullEffect) {
        when (destination) {
            is IdentificationFullEffect.MegafonIdentification -> {
                val uri = Uri.Builder()
                        .scheme("qiwi")
                        .authority("promo.web")
                        .appendQueryParameter("url", destination.redirectUrl)
                        .build()

                // The explicit component means only CalnoRelLandingActivity receives this URI.
                val intent = Intent(Intent.ACTION_VIEW, uri, context, CalnoRelLandingActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * Clicking the picker opens the options dialog. The picker text starts as the first option and
     * stays that way until a state with a selected country replaces it.
     */
    fun setupAlertOptions(alertOptions: Array<String>) {
        binding.header.countrySpinner.setOnClickListener { view -> onCountryFieldClicked(alertOptions, view) }
        binding.header.countrySpinner.setText(alertOptions[0])
        binding.header.countrySpinner.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_85))
    }

    /**
     * Bundle.getString with a default also returns the default when the stored value is null. For
     * example, create(null, null) yields "QIWI" and "VERIFIED".
     */
    private fun getArgumentOrDefault(key: String, defaultValue: String): String {
        return arguments?.getString(key, defaultValue) ?: defaultValue
    }

    /**
     * Read on each access, and requireArguments throws if the fragment has no arguments. create
     * never stores this key, so the value is null unless a caller adds it.
     */
    private val navSource: String?
        get() = requireArguments().getString(BUNDLE_NAV_SOURCE_KEY)

    /**
     * Treats the toolbar navigation icon as a back press on the hosting activity.
     */
    private fun onNavigationClicked(view: View?) {
        activity?.onBackPressed()
    }

    private fun onAlertOptionSelected(alertOptions: Array<String>, index: Int) {
        viewModel.send(IdentificationFullAction.ChangeCountry(alertOptions[index]))
    }

    /**
     * The view model source comes from the profile-scoped component, which is bound from the
     * authenticated application.
     */
    override fun provideFactory(): ViewModelSource<IdentificationFullModel> {
        return ProfileScopeHolder(AuthenticatedApplication.from(context))
                .bind()
                .identificationFullModelComponent
    }

    fun hideLoading() {
        ProgressFragment.dismissProgress(fragmentManager)
    }

    companion object {

        private const val BUNDLE_NAV_SOURCE_KEY = "IDENTIFICATION_NAV_SOURCE"
        private const val ARG_ALIAS = "alias_identification"
        private const val ARG_IDENTIFICATION = "identification_arg"

        @JvmStatic
        fun create(alias: String?, identification: String?): IdentificationFullFragmentMVI {
            val identificationFullFragment: IdentificationFullFragmentMVI = IdentificationFullFragmentMVI()
            // Retaining the instance keeps this fragment object across configuration changes.
            identificationFullFragment.setRetainInstance(true)
            val args = Bundle()
            args.putString(ARG_ALIAS, alias)
            args.putString(ARG_IDENTIFICATION, identification)
            identificationFullFragment.setArguments(args)
            return identificationFullFragment
        }
    }
}
