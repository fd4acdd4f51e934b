/*
 * Builds the OAuth DI component from the launching intent's extras and supplies layout, icon and
 * analytics hooks to the base binding fragment. The client id, scope, state and callback address
 * are read as string extras and packed into the component arguments. Analytics events are logged
 * with a Common prefix.
 */
package ru.mw.oauth2_0.common.view

import app.oauth.OAuthClientRequest
import oauthdi.OAuthComponent
import oauthdi.OAuthComponentArgs
import ru.mw.R
import ru.mw.generic.QiwiApplication
import ru.mw.logger.getQLogger
import ru.mw.oauth2_0.base.view.BindingFragment
import ru.mw.oauth2_0.common.presenter.CommonOAuth2Presenter

class CommonOAuth2Fragment : BindingFragment<OAuthComponent, CommonOAuth2Presenter>(), CommonOAuth2View {

    override fun getLayoutResId() = R.layout.fragment_common_oauth

    override fun getIconResId() = R.drawable.ic_zamok

    private fun createAuthRequest(): OAuthComponentArgs {
        // A missing extra becomes an empty string rather than null, so a request is always built.
        return OAuthComponentArgs(OAuthClientRequest(
                requireActivity().intent.getStringExtra("clientId") ?: "",
                requireActivity().intent.getStringExtra("scope") ?: "",
                requireActivity().intent.getStringExtra("state") ?: "",
                requireActivity().intent.getStringExtra("callbackUrl") ?: "")
        )
    }

    override fun onCreateNonConfigurationComponent(): OAuthComponent {
        return QiwiApplication.getInstance(requireContext()).accountScopeHolder.oauthComponentFactory()
                .oauthComponentArgs(createAuthRequest())
                .build()
    }

    override fun sendAnalyticsEvent(message: String, extras: Map<String, String>) {
        // For example, message Open is logged as "Common Open" with its extras unchanged.
        getQLogger().event("Common $message", extras)
    }
}
