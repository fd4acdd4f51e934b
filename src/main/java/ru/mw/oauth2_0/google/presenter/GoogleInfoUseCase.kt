/*
 * Supplies the identification step of the Google binding, where the screen text is built locally
 * from string resources rather than fetched, and emitted as one BindingViewState.
 */
package ru.mw.oauth2_0.google.presenter

import io.reactivex.Observable
import app.oauth2.OAuthApi
import ru.mw.R
import ru.mw.authentication.objects.AuthSession
import ru.mw.logger.qLogger
import ru.mw.oauth2_0.analytics.BaseOAuthAnalytics
import ru.mw.oauth2_0.base.presenter.BindingViewState
import ru.mw.oauth2_0.base.presenter.ClientInfo
import ru.mw.oauth2_0.base.presenter.IdentificationBindingUseCase
import ru.mw.utils.getContext

class GoogleInfoUseCase(
        oauthInfoApi: OAuthApi,
        accountStorage: AuthSession,
        analytics: BaseOAuthAnalytics
) : IdentificationBindingUseCase("android-qw-google", oauthInfoApi, accountStorage, analytics) {

    override fun loadServiceInfo(): Observable<BindingViewState> {
        // Both strings are read through the application context, with "Google" filled into the
        // step_to_any_service template.
        val clientInfo = ClientInfo(
                getContext().getString(R.string.step_to_any_service, "Google"),
                getContext().getString(R.string.allow_google_service)
        )
        // Observable.just emits this single state and completes, with no network call.
        return Observable.just(BindingViewState(clientInfo))
    }

    override fun logError(msg: String, e: Throwable) {
        qLogger().error("GoogleInfoUseCase", msg, e)
    }
}
