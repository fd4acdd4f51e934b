/*
 * Screen shown when an identification application is already pending. The view is inflated in
 * onCreateView, then in onViewCreated the fragment injects the repository, subscribes to its
 * identification-type stream for analytics, and wires the toolbar, the text and the offer button.
 * The shared IdentificationAnalytics object gathers the navigation source and the last status, and
 * every click handler reports through it. The MVI view states are accepted but ignored.
 */
package ru.mw.identification.hasAppRequest.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.di2.Bindable
import app.identification3.IdentificationInjector
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.databinding.IdentificationWithPendingApplicationRequestBinding
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.identification.hasAppRequest.presenter.IdentificationWithPendingRequestPresenter
import ru.mw.identification.hasAppRequest.presenter.IdentificationWithPendingRequestViewState
import ru.mw.identification.model.IdentificationRepository
import ru.mw.identification.view.EsiaOfferDialog
import ru.mw.identification.view.EsiaOfferTexts
import ru.mw.profile.di.components.ProfileScopeHolder
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import analytics.IdentificationAnalytics

class IdentificationWithPendingRequestFragment : QiwiPresenterControllerFragment<IdentificationInjector, IdentificationWithPendingRequestPresenter>(), IdentificationWithPendingRequestView {
    /**
     * With CreateMethod.BIND the delegate binds to the view returned by onCreateView instead of
     * inflating one, so that layout must match this binding.
     */
    private val binding: IdentificationWithPendingApplicationRequestBinding by viewBinding(CreateMethod.BIND)

    /**
     * Set only by the inject call in onViewCreated, and it must be assigned before the
     * subscription that reads it.
     */
    @Bindable
    lateinit var identificationStorage: IdentificationRepository

    /**
     * Holds the label and status that later tracking calls and the offer dialog read, so all
     * events of one screen share them.
     */
    private val analytics = IdentificationAnalytics()

    override fun onCreateNonConfigurationComponent(): IdentificationInjector
        = ProfileScopeHolder(AuthenticatedApplication.from(context)).bind().identificationWithPendingRequestComponent

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.identification_with_pending_application_request, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the argument is absent, no extra label is set. The factory below passes no
        // arguments.
        arguments?.getString("IDENTIFICATION_NAV_SOURCE")?.let { analytics.setExtraLabel(it) }
        ProfileScopeHolder(AuthenticatedApplication.from(context)).bind().identificationWithPendingRequestComponent.inject(this)
        // Each emitted status is recorded before the screen-opened event is sent, so that event
        // carries the current status. Errors are only logged.
        identificationStorage.identificationTypeAnalytic.subscribe(this::onStatusChanged, Utils::logThrowable)
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked)
        // Newlines become <br> because Html.fromHtml would otherwise collapse them into spaces.
        binding.idWithPendingRequestText.text = AppHolder.getContext().getString(R.string.identification_with_pending_request_text).let {
            // the result of this replacement is not used
            it.replace("\u00a0", "&#160;")
            Html.fromHtml(it.replace("\n", "<br>"))
        }
        // Tapping the text opens the application list through a deep-link intent rather than a
        // fragment transaction.
        binding.idWithPendingRequestText.setOnClickListener(this::onListClicked)
        binding.gosuslugiButton.root.setOnClickListener(this::onEsiaOfferClicked)
    }

    private fun onStatusChanged(status: String) {
        analytics.setIdentificationStatus(status)
        analytics.trackScreenOpened()
    }

    private fun onBackClicked(v: View) {
        analytics.trackCloseClick()
        requireActivity().onBackPressed()
    }

    private fun onListClicked(v: View) {
        analytics.trackApplicationsClick()
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("qiwi://identification/list")))
    }

    private fun onEsiaOfferClicked(v: View) {
        analytics.trackSpeedUpClick()

        // The status falls back to "UNKNOWN" when the subscription has emitted nothing before the
        // click. The navigation source may be null.
        val esiaOfferTexts = EsiaOfferTexts(
                "\u0423\u0441\u043a\u043e\u0440\u044c\u0442\u0435 \u043f\u0440\u043e\u0432\u0435\u0440\u043a\u0443 \n\u0447\u0435\u0440\u0435\u0437 \u0413\u043e\u0441\u0443\u0441\u043b\u0443\u0433\u0438",
                "\u0415\u0441\u0442\u044c \u043f\u043e\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043d\u043d\u0430\u044f \u0437\u0430\u043f\u0438\u0441\u044c \u043d\u0430\u00a0\u0413\u043e\u0441\u0443\u0441\u043b\u0443\u0433\u0430\u0445? \u041d\u0435 \u0436\u0434\u0438\u0442\u0435 \u2014 \u043f\u043e\u0432\u044b\u0441\u044c\u0442\u0435 \u0441\u0442\u0430\u0442\u0443\u0441 \u043a\u043e\u0448\u0435\u043b\u044c\u043a\u0430 \u043c\u043e\u043c\u0435\u043d\u0442\u0430\u043b\u044c\u043d\u043e.",
                "\u041f\u0435\u0440\u0435\u0439\u0442\u0438 \u0432 \u0413\u043e\u0441\u0443\u0441\u043b\u0443\u0433\u0438",
                "",
                arguments?.getString("IDENTIFICATION_NAV_SOURCE"),
                analytics.getIdentificationStatus() ?: "UNKNOWN"
        )
        // Passes the same analytics instance, so the dialog's events keep this screen's label and
        // status.
        EsiaOfferDialog.show(childFragmentManager, esiaOfferTexts, analytics)
    }

    /**
     * Left empty because the presenter emits no states.
     */
    override fun accept(viewState: IdentificationWithPendingRequestViewState) {
    }

    companion object {
        /**
         * Creates the fragment with no arguments, so the navigation-source lookups return null
         * unless a caller sets arguments.
         */
        @JvmStatic
        fun createFragment(): IdentificationWithPendingRequestFragment
            = IdentificationWithPendingRequestFragment()
    }
}
