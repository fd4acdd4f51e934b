/*
 * Maps each incoming name string to a forced predefined-name state, one output per input, with no
 * requests or side effects.
 */
package app.cards.rename

import io.reactivex.Observable
import ru.mw.cards.rename.presenter.LandeNexState
import ru.mw.exchange.usecase.UseCase

class LandeNexPredefinedNameUseCase : UseCase<String, LandeNexState.LandeNexForcePredefinedNameState>() {

    override fun execute(input: Observable<String>) = input.map {
        toPredefinedNameState(it)
    }

    private fun toPredefinedNameState(name: String) = LandeNexState.LandeNexForcePredefinedNameState(name)
}
