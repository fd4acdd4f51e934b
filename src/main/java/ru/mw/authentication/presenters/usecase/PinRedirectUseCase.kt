/*
 * On each input Unit, resolves the launch Intent through AuthFlow.handleIntent and records the
 * current account name with the analytics tracker, using an empty string when there is no account.
 * It then sends NextScreen with the resolved value through onDestination and emits a locked,
 * non-loading state. The loading state is emitted once for the whole stream, because startWith
 * sits outside switchMap.
 */
package ru.mw.authentication.presenters.usecase

import android.content.Intent

import io.reactivex.Observable

import ru.mw.authentication.analytics.UserEventTracker
import ru.mw.authentication.model.AuthFlow
import ru.mw.authentication.model.AuthRepository
import ru.mw.authentication.presenters.mvi.AuthAction
import ru.mw.authentication.presenters.mvi.PinViewState
import ru.mw.exchange.usecase.UseCase

internal class PinRedirectUseCase(
    private val pinModel: AuthRepository,
    private val postPinModel: AuthFlow,
    private val pinAnalytics: UserEventTracker,
    private val intent: Intent,
    private val onDestination: (AuthAction) -> Unit,
) : UseCase<Unit, PinViewState>() {

    override fun execute(input: Observable<Unit>): Observable<PinViewState> {
        return input
            .switchMap { postPinModel.handleIntent(intent) }
            .doOnNext {
            // The account is read for each resolved intent, so the analytics tracker gets the
            // account current at redirect time.
            val account = pinModel.account
            pinAnalytics.setUser(account?.name ?: "")
        }
            .map { resolvedIntent ->
                onDestination(AuthAction.NextScreen(resolvedIntent))

                PinViewState(
                    keyBoardEnabled = false,
                    deleteEnabled = false,
                    loading = false
                )
            }
        .startWith(PinViewState(loading = true))
    }
}
