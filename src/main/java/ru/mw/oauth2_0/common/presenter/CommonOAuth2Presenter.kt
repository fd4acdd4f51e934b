/*
 * Wires the generic partner binding flow for one OAuth client. It hands its injected request, APIs
 * and session to two use cases: AuthCodePresenter sends the code and PartnerInfoPresenter loads
 * the partner's name. It also keeps one analytics object keyed by the client id.
 */
package ru.mw.oauth2_0.common.presenter

import app.di2.Bindable
import app.oauth.OAuthClientRequest
import oauthdi.OAuthScope
import app.oauth2.OAuthApi
import ru.mw.authentication.network.AuthApi
import ru.mw.authentication.objects.AuthSession
import ru.mw.oauth2_0.analytics.BaseOAuthAnalytics
import ru.mw.oauth2_0.analytics.ClientBindingAnalytics
import ru.mw.oauth2_0.base.presenter.BindingPresenter
import ru.mw.oauth2_0.base.presenter.IdentificationBindingUseCase
import ru.mw.oauth2_0.base.presenter.OAuthBindUseCase
import auth.sender.SenderApiFactory

@OAuthScope
class CommonOAuth2Presenter @Bindable constructor(
        private val oauthClientRequest: OAuthClientRequest,
        private val authCodeSenderApiFactory: SenderApiFactory,
        private val oauthInfoApi: OAuthApi,
        private val authApi: AuthApi,
        private val accountStorage: AuthSession) : BindingPresenter() {

    /**
     * Created once per presenter, so getAnalytics and the identification use case share the same
     * instance.
     */
    private val analytics: BaseOAuthAnalytics = ClientBindingAnalytics(oauthClientRequest.clientId)

    /**
     * A new use case is built on each call, and none is cached here.
     */
    override fun createOAuthBindUseCase(): OAuthBindUseCase {
        return AuthCodePresenter(oauthClientRequest,
                authCodeSenderApiFactory,
                oauthInfoApi,
                authApi)
    }

    override fun getAnalytics(): BaseOAuthAnalytics {
        return analytics
    }

    /**
     * Passes the same analytics object returned by getAnalytics, so events from identification and
     * binding share one client id.
     */
    override fun createIdentificationUseCase(): IdentificationBindingUseCase {
        return PartnerInfoPresenter(oauthClientRequest.clientId,
                oauthInfoApi,
                accountStorage,
                getAnalytics())
    }
}
