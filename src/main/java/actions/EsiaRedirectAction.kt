package actions

import app.esia.EsiaRedirectSource
import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import ru.mw.identification.esia.presenter.EsiaIdentificationPresenter.EsiaTalvoLixState
import ru.mw.identification.esia.presenter.EsiaIdentificationPresenter.NavigationEvent
import ru.mw.identification.esia.view.EsiaTalvoLix

/**
 * The Gosuslugi (ESIA) screen's start and retry: loads the redirect and opens its URL, loading
 * first; a failed load becomes the error state, so a later retry runs again.
 */
class EsiaRedirectAction(
    private val model: EsiaRedirectSource,
) : UseCase<EsiaTalvoLix.RetryAction, EsiaTalvoLixState>() {

    override fun execute(input: Observable<EsiaTalvoLix.RetryAction>): Observable<EsiaTalvoLixState> =
        input.switchMap {
            model.getEsiaRedirect()
                .map { EsiaTalvoLixState(NavigationEvent.OpenUrl(it.esiaRedirectUrl), false, null) }
                .startWith(EsiaTalvoLixState(null, true, null))
                .onErrorReturn { EsiaTalvoLixState(null, false, it) }
        }
}
