package actions

import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import ru.mw.identification.esia.presenter.EsiaIdentificationPresenter.EsiaTalvoLixState
import ru.mw.identification.esia.view.EsiaTalvoLix

/**
 * An error the ESIA web page reports (EsiaTalvoLix.ErrorEvent) becomes the screen's error state.
 */
class ErrorAction : UseCase<EsiaTalvoLix.ErrorEvent, EsiaTalvoLixState>() {

    override fun execute(input: Observable<EsiaTalvoLix.ErrorEvent>): Observable<EsiaTalvoLixState> =
        input.flatMap { event -> event.events() }
            .map { EsiaTalvoLixState(null, false, it) }
}
