/*
 * Loads the partner's info for the identification step and turns it into screen text.
 * loadServiceInfo fetches the client by id on the IO scheduler and turns the single result into an
 * Observable. It then maps the result to a view state carrying two localized strings, each with
 * the partner name inserted.
 */
package ru.mw.oauth2_0.common.presenter

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import app.oauth2.OAuthApi
import ru.mw.R
import ru.mw.authentication.objects.AuthSession
import ru.mw.logger.getQLogger
import ru.mw.oauth2_0.analytics.BaseOAuthAnalytics
import ru.mw.oauth2_0.api.model.OAuthClientDto
import ru.mw.oauth2_0.base.presenter.BindingViewState
import ru.mw.oauth2_0.base.presenter.ClientInfo
import ru.mw.oauth2_0.base.presenter.IdentificationBindingUseCase
import ru.mw.utils.AppHolder

class PartnerInfoPresenter(clientId: String,
                           oauthInfoApi: OAuthApi,
                           accountStorage: AuthSession,
                           analytics: BaseOAuthAnalytics) : IdentificationBindingUseCase(clientId, oauthInfoApi, accountStorage, analytics) {

    override fun logError(msg: String, throwable: Throwable) {
        getQLogger().error("LoadPartnerInfoUseSase", msg, throwable)
    }

    override fun loadServiceInfo(): Observable<BindingViewState> {
        // No observeOn follows, so the mapping and its string lookups also run on the IO thread.
        return oauthInfoApi.getOAuthClient(clientId)
                .subscribeOn(Schedulers.io())
                .toObservable()
                .map(this::toScreenState)
    }

    private fun toScreenState(it: OAuthClientDto): BindingViewState {
        // Both strings are read through the application context, with the partner name filling
        // each string's placeholder.
        val stepText = AppHolder.application.getString(R.string.step_to_any_service, it.name)
        val allowText = AppHolder.application.getString(R.string.allow_any_service, it.name)

        return BindingViewState(clientInfo = ClientInfo(stepText, allowText))
    }
}
