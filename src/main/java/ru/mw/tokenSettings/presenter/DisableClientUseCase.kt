/*
 * Turns client ids into view states. For each id it deletes that client. On success it records an
 * analytics event and loads the list again. On failure it emits a state holding the error.
 */
package ru.mw.tokenSettings.presenter

import io.reactivex.Observable
import ru.mw.analytics.custom.TrackingParam.ACTIVITY_CLASSNAME
import ru.mw.analytics.custom.TrackingParam.EVENT_ACTION
import ru.mw.analytics.custom.TrackingParam.EVENT_CATEGORY
import ru.mw.analytics.custom.TrackingParam.EVENT_LABEL
import ru.mw.analytics.custom.TrackingParam.EVENT_VALUE
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.error.ThrowableResolvedWrap
import ru.mw.exchange.usecase.UseCase
import ru.mw.tokenSettings.model.OauthManagementService
import ru.mw.utils.AppHolder

class DisableClientUseCase(val oauthManagementModel: OauthManagementService) : UseCase<String, TokenSettingsPresenter.TokenSettingsViewState>() {

    override fun execute(input: Observable<String>): Observable<TokenSettingsPresenter.TokenSettingsViewState> {
        // Each id first yields a full-screen loading state with null data, then its results;
        // switchMap drops the work for a previous id as soon as a new id arrives.
        return input.switchMap { clientId ->
            oauthManagementModel.disableClient(clientId)
                    .map { TokenSettingsPresenter.TokenSettingsViewState(emptyList(), false, null) }
                    .onErrorReturn { TokenSettingsPresenter.TokenSettingsViewState(emptyList(), false, ThrowableResolvedWrap(it)) }
                    .flatMap {
                        // The first onErrorReturn wraps delete failures in ThrowableResolvedWrap,
                        // so this check tells a failed delete apart from a success, whose state
                        // has a null error.
                        if (it.error !is ThrowableResolvedWrap) {
                            // Tracked once for each successful delete, with the client id as the
                            // event value.
                            AnalyticsHolder.getTracker().track(
                                    AppHolder.getApplication(),
                                    "Click",
                                    mapOf(
                                            ACTIVITY_CLASSNAME to "Связанные приложения",
                                            EVENT_ACTION to "Success",
                                            EVENT_CATEGORY to "Data",
                                            EVENT_LABEL to "Токен удален",
                                            EVENT_VALUE to clientId
                                    )
                            )
                            // After a delete the list is fetched again through observeState; an
                            // error from that fetch reaches the last onErrorReturn and becomes an
                            // error state without the wrapper.
                            observeState(oauthManagementModel)
                        } else {
                            // On a failed delete the wrapped error state passes through unchanged,
                            // and the list is not loaded again.
                            Observable.just(it)
                        }
                    }
                    .onErrorReturn { TokenSettingsPresenter.TokenSettingsViewState(emptyList(), false, it) }
                    .startWith(TokenSettingsPresenter.TokenSettingsViewState(null, false, null, true))
        }
    }
}
