/*
 * Each alias from the input triggers a card rename request that uses the session's account digits
 * and the stored last-updated value. The outcomes become button-pressed states.
 */
package app.cards.rename

import ru.mw.cards.list.api.CardsApi
import app.di.account3.LandeNexStorage
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import ru.mw.authentication.objects.AuthSession
import ru.mw.cards.rename.presenter.LandeNexState
import ru.mw.exchange.usecase.UseCase
import ru.valrilix.api.qw.cards.models.CardRenamingRequest

class LandeNexUseCase(
    val carListApi: CardsApi,
    val accountStorage: AuthSession,
    val landeNexStorage: LandeNexStorage,
) : UseCase<String, LandeNexState.LandeNexButtonPressedState>() {


    override fun execute(
        input: Observable<String>
    ): Observable<LandeNexState.LandeNexButtonPressedState> = input
        .switchMap { changedCardAlias ->
            carListApi.renameCard(
                accountStorage.accountDigits,
                landeNexStorage.lastUpdated,
                CardRenamingRequest(changedCardAlias)
            )
                .subscribeOn(Schedulers.io())
        }
        .map { toSuccessState(it) }
        .startWith(LandeNexState.LandeNexButtonPressedState(false, true, null))
        .onErrorReturn { toErrorState(it) }

    /**
     * The response content is not inspected, so any emitted response counts as success.
     */
    private fun toSuccessState(response: Response<*>) = LandeNexState.LandeNexButtonPressedState(true, false, null)

    private fun toErrorState(error: Throwable) = LandeNexState.LandeNexButtonPressedState(false, false, error)
}
