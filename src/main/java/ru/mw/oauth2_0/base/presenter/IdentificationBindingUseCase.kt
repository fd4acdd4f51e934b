/*
 * Checks whether the account must pass identification before binding to a client, and turns the
 * answer into screen states. Each input restarts the check, emitting a loading state and then
 * either a fixed identification prompt or the subclass's service info. Failures are logged and
 * become an error state.
 */
package ru.mw.oauth2_0.base.presenter

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import app.oauth2.OAuthApi
import ru.mw.R
import ru.mw.authentication.objects.AuthSession
import ru.mw.exchange.usecase.UseCase
import ru.mw.oauth2_0.analytics.BaseOAuthAnalytics
import ru.mw.oauth2_0.api.model.CheckIdentificationDto

abstract class IdentificationBindingUseCase(
        protected val clientId: String,
        protected val oauthInfoApi: OAuthApi,
        protected val accountStorage: AuthSession,
        protected val analytics: BaseOAuthAnalytics
) : UseCase<Unit, BindingViewState>() {

    override fun execute(input: Observable<Unit>): Observable<BindingViewState> {
        return input
                .switchMap {
                    // Turning errors into a state keeps the outer stream alive for later inputs,
                    // and this also covers errors from loadServiceInfo.
                    checkIdentification()
                            .doOnError { logError("exception", it) }
                            .onErrorReturn { BindingViewState(errorWrapper = ErrorWrapper(it)) }
                            .startWith(BindingViewState(isLoading = true))
                }
    }

    private fun checkIdentification(): Observable<BindingViewState> {
        // Null account digits become an empty string, and the request runs on the io scheduler.
        return oauthInfoApi.getBindingConditions(clientId, accountStorage.getAccountDigits() ?: "")
                .subscribeOn(Schedulers.io())
                .toObservable()
                .flatMap {
                    // NeedIdentification gives the prompt state, and NotNeedIdentification gives
                    // the service info.
                    when (it) {
                        is CheckIdentificationDto.NeedIdentification -> identificationRequiredState()
                        is CheckIdentificationDto.NotNeedIdentification -> serviceInfoState()
                    }
                }
    }

    private fun identificationRequiredState(): Observable<BindingViewState> {
        return BindingViewState(
                requireIdentification = true,
                identTitleId = R.string.binding_identification_rf_title,
                identTextId = R.string.binding_identification_subtitle,
                identDeepLink = "qiwi://settings/options/wallet/edit.action")
                .let { Observable.just(it) }
                .doOnNext { analytics.reportIdentificationOpened() }
    }

    private fun serviceInfoState(): Observable<BindingViewState> {
        // reportPageOpened fires once for each state loadServiceInfo emits, not once per check.
        return loadServiceInfo()
                .doOnNext { analytics.reportPageOpened() }

    }

    protected abstract fun loadServiceInfo(): Observable<BindingViewState>
    protected abstract fun logError(tag: String, error: Throwable)
}
