/*
 * Turns each trigger into a FAQ load. The loaded FAQ goes to a callback, and the stream emits view
 * states: first loading, then empty or error.
 */
package ru.mw.bonusShowcase.presenter

import ru.mw.bonusShowcase.model.BonusFaqModel
import io.reactivex.Observable
import ru.mw.bonusShowcase.api.model.BonusFaq
import ru.mw.exchange.usecase.UseCase

class BonusFaqUseCase(private val bonusFaqModel : BonusFaqModel,
                      private val onUpdate : (BonusFaq) -> Unit) :
        UseCase<Unit, BonusShowcaseViewState>() {

    override fun execute(input : Observable<Unit>): Observable<BonusShowcaseViewState> {
        // switchMap drops a load that is still running when a new trigger arrives.
        return input.switchMap {
            bonusFaqModel.load()
                    .doOnNext(onUpdate::invoke)
                    .map { BonusShowcaseViewState() }
                    .onErrorReturn { BonusShowcaseViewState(error = it) }
                    .startWith(BonusShowcaseViewState(isLoading = true))
        }
    }
}
