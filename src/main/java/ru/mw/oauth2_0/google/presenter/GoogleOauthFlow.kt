/*
 * Connects the Google binding to the shared BindingPresenter by building its two use cases from
 * injected dependencies. The request string and the Google API go only to the binding use case,
 * and the account session only to the identification use case. The OAuth API goes to both.
 */
package ru.mw.oauth2_0.google.presenter

import googleauth.GoogleAuthApi
import app.gsp2.GspScope
import javax.inject.Inject
import javax.inject.Named
import app.oauth2.OAuthApi
import ru.mw.authentication.network.AuthApi
import ru.mw.authentication.objects.AuthSession
import ru.mw.oauth2_0.analytics.BaseOAuthAnalytics
import ru.mw.oauth2_0.analytics.GooglePlayBindingAnalytics
import ru.mw.oauth2_0.base.presenter.BindingPresenter
import ru.mw.oauth2_0.base.presenter.IdentificationBindingUseCase
import ru.mw.oauth2_0.base.presenter.OAuthBindUseCase

@GspScope
class GoogleOauthFlow @Inject constructor(
        @Named("gspAuthenticationRequest")
        private val gspAuthenticationRequest: String,
        private val googleStandardPaymentApi: GoogleAuthApi,
        private val oauthInfoApi: OAuthApi,
        private val authApi: AuthApi,
        private val accountStorage: AuthSession
) : BindingPresenter() {

    /**
     * One analytics object per flow. getAnalytics returns it and it is also handed to
     * GoogleInfoUseCase, so both share the same instance.
     */
    private val analytics = GooglePlayBindingAnalytics()

    override fun createOAuthBindUseCase(): OAuthBindUseCase {
        // Each call builds a new use case.
        return GoogleBindingPresenter(
                gspAuthenticationRequest,
                googleStandardPaymentApi,
                oauthInfoApi,
                authApi
        )
    }

    override fun getAnalytics(): BaseOAuthAnalytics = analytics

    override fun createIdentificationUseCase(): IdentificationBindingUseCase {
        return GoogleInfoUseCase(oauthInfoApi, accountStorage, getAnalytics())
    }
}
