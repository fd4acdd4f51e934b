/*
 * Answers every trigger with one PromoBannersState that has null data, sharing BannersUseCase's
 * input and output types but loading nothing.
 */
package ru.mw.main.usecase

import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import ru.mw.main.ContentState

class EmptyBannersUseCase : UseCase<Unit, ContentState.PromoBannersState>() {

    override fun execute(input: Observable<Unit>): Observable<ContentState.PromoBannersState> {
        return input.switchMap { emptyBannersState(it) }
    }

    private fun emptyBannersState(unit: Unit): Observable<ContentState.PromoBannersState> {
        // Each trigger emits exactly one state and completes at once.
        return Observable.just(
            ContentState.PromoBannersState(
                data = null,
                false,
                null
            )
        )
    }
}
