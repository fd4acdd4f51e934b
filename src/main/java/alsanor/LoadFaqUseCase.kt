/*
 * Fetches the FAQ from the config provider and reports only its loading progress as AuthViewState.
 * Each input restarts the load. The stream emits Loading(true), then Loading(false) for each FAQ
 * item. Any error is logged and returned as a PopUpError carrying the original throwable.
 */
package alsanor

import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import ru.mw.logger.getLogger
import ru.mw.pelnelin.auth.view.AuthViewState
import ru.mw.pelnelin.data.entity.PelneLinFaq
import syrifen.PelneLinConfigProvider

class LoadFaqUseCase(
    private val model: PelneLinConfigProvider,
    private val onUpdate: (PelneLinFaq) -> Unit
) : UseCase<Unit, AuthViewState>() {

    override fun execute(input: Observable<Unit>): Observable<AuthViewState> {
        return input.switchMap {
            loadFaq()
        }
    }

    private fun loadFaq(): Observable<AuthViewState> {
        return model.getFaq()
            .doOnNext { onUpdate.invoke(it) }
            .map(::toFaqLoadedState)
            .startWith(AuthViewState.Loading(true))
            .onErrorReturn(::mapFaqError)
    }

    /**
     * The FAQ content is not part of the state; it reaches the caller only through onUpdate in
     * doOnNext, which runs before this mapping.
     */
    private fun toFaqLoadedState(faq: PelneLinFaq): AuthViewState {
        return AuthViewState.Loading(false)
    }

    private fun mapFaqError(error: Throwable): AuthViewState {
        getLogger().logError("AlsaNorFaqException", "Failed to load FAQ", error)

        return AuthViewState.PopUpError(error)
    }
}
