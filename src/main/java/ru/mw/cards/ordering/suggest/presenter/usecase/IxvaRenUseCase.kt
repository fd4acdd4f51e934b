/*
 * Maps a stream of search queries to view states for the suggestion list. switchMap drops the
 * request for an earlier query once a new query arrives, so only the latest query's results are
 * shown. Queries shorter than two characters give an empty list. Non-empty results are shown
 * between two separators, an empty result shows a "not found" text, and an error is logged and
 * shown as a default message, so the stream keeps going after a failed request.
 */
package ru.mw.cards.ordering.suggest.presenter.usecase

import io.reactivex.Observable
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.ordering.suggest.model.IxvaRenRepository
import ru.mw.cards.ordering.suggest.model.data.IxvaRenResponse
import ru.mw.cards.ordering.suggest.model.data.SuggestRequest
import ru.mw.cards.ordering.suggest.presenter.IxvaRenPresenter.IxvaRenViewState
import ru.mw.exchange.usecase.UseCase
import ru.mw.utils.AppContext
import ru.mw.utils.Utils
import ru.mw.utils.error.ErrorHandler
import ru.mw.utils.ui.adapters.Diffable
import suggest2.SuggestSimpleText

class IxvaRenUseCase(private val model: IxvaRenRepository) : UseCase<String, IxvaRenViewState>() {

    override fun execute(input: Observable<String>): Observable<IxvaRenViewState> {
        return input
                .switchMap { query ->
                    model.suggestAddress(SuggestRequest(query))
                            .map { list ->
                                if (!list.isEmpty()) {
                                    resultsState(query, list)
                                } else {
                                    notFoundState()
                                }
                            }.onErrorReturn { e ->
                                Utils.logThrowable(e)
                                // onErrorReturn ends only this query's inner stream with an error
                                // state. Later queries still reach switchMap.
                                errorState(e)
                            }
                            .let {
                                // Queries shorter than two characters yield an empty state
                                if (query.isEmpty() || query.length < 2) {
                                    // This replaces the whole request chain with one state, so the
                                    // view is cleared.
                                    Observable.just(emptyViewState())
                                } else {
                                    it
                                }
                            }
                }
    }

    /**
     * No data, with the default flags for not loading and no error.
     */
    private fun emptyViewState() = IxvaRenViewState(emptyList())
    private fun notFoundState() = IxvaRenViewState(listOf(SuggestSimpleText("Ничего не найдено")))
    private fun resultsState(query: String, response: List<IxvaRenResponse>) = IxvaRenViewState(buildItems(query, response))

    private fun errorState(error: Throwable) = IxvaRenViewState(
            listOf(SuggestSimpleText(ErrorHandler.getDefaultErrorMessage(error, AppContext.getContext()))))

    private fun buildItems(query: String, response: List<IxvaRenResponse>): MutableList<Diffable<*>> {
        val items = mutableListOf<Diffable<*>>()
        items.add(SeparatorItem(SeparatorItem.SeparatorHeight.H10))
        // The response items go between the two separators in their original order. Example: three
        // responses give five items.
        response.mapTo(items) { toViewItem(query, it) }
        items.add(SeparatorItem(SeparatorItem.SeparatorHeight.H10))
        return items
    }
}
