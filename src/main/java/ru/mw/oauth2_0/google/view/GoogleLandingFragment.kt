/*
 * The Google binding screen, which builds the component behind the flow. It takes the gsp
 * component builder from the account scope holder and adds a request module made from the host
 * activity's intent. It also supplies the layout and icon, and sends analytics events to the
 * logger.
 */
package ru.mw.oauth2_0.google.view

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import app.gsp2.GspAuthenticationComponent
import app.gsp2.GspAuthenticationRequest
import ru.mw.R
import ru.mw.generic.QiwiApplication
import ru.mw.logger.qLogger
import ru.mw.oauth2_0.base.view.BindingFragment
import ru.mw.oauth2_0.google.presenter.GoogleOauthFlow

class GoogleLandingFragment : BindingFragment<GspAuthenticationComponent, GoogleOauthFlow>(), GoogleLandingView {
    @LayoutRes
    override fun getLayoutResId(): Int = R.layout.fragment_google_oauth
    @DrawableRes
    override fun getIconResId(): Int = R.drawable.ic_google_logo

    override fun onCreateNonConfigurationComponent(): GspAuthenticationComponent {
        return QiwiApplication.getInstance(requireContext()).accountScopeHolder.gspComponent()
                .withRequestModule(buildModule())
                .build()
    }

    override fun sendAnalyticsEvent(message: String, extras: Map<String, String>) {
        // Each message gets a "Google " prefix, so "opened" is logged as "Google opened".
        qLogger().event("Google $message", extras)
    }

    private fun buildModule() : GspAuthenticationRequest {
        // A missing extra becomes an empty string. That case is logged as an event, but the module
        // is still built with the empty value.
        val gspAuthenticationRequest = requireActivity().intent.getStringExtra("gspAuthenticationRequest") ?: ""
        if (gspAuthenticationRequest.isEmpty()) qLogger().event("gspAuthenticationRequest is empty when create module", emptyMap())
        return GspAuthenticationRequest(gspAuthenticationRequest)
    }
}
