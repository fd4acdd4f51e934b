/*
 * Turns reload actions into view states: each action emits a loading state with an empty list,
 * then observeState's result, or an error state with an empty list if that fails.
 */
package ru.mw.tokenSettings.presenter

import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import ru.mw.tokenSettings.model.OauthManagementService

class ReloadClientsUseCase(
        val oauthManagementModel: OauthManagementService
) : UseCase<Unit, TokenSettingsPresenter.TokenSettingsViewState>() {

    override fun execute(input: Observable<Unit>): Observable<TokenSettingsPresenter.TokenSettingsViewState> {
        // switchMap drops an unfinished load when another reload arrives.
        return input.switchMap {
            observeState(oauthManagementModel)
                    .onErrorReturn { TokenSettingsPresenter.TokenSettingsViewState(emptyList(), false, it) }
                    .startWith(TokenSettingsPresenter.TokenSettingsViewState(emptyList(), true, null))
        }
    }
}
