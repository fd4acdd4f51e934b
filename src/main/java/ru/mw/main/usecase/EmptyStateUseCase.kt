/*
 * Maps each trigger to one stories state with no list, a false flag and no error; switchMap drops
 * anything still pending from the previous trigger.
 */
package ru.mw.main.usecase

import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import ru.mw.main.ContentState

class EmptyStateUseCase : UseCase<Unit, ContentState.StoriesState>() {
    override fun execute(input: Observable<Unit>): Observable<ContentState.StoriesState> {
        return input.switchMap { emptyState() }
    }

    private fun emptyState(): Observable<ContentState.StoriesState> {
        return Observable.just(ContentState.StoriesState(null, false, null))
    }
}
