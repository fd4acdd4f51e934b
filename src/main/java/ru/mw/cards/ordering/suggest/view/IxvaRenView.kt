/*
 * Contract between the suggest dialog and its presenter. The view renders IxvaRenViewState and
 * receives the chosen IxvaRen, query replacements and close requests. SearchAddress and
 * ClickSuggest carry user actions back as single values.
 */
package ru.mw.cards.ordering.suggest.view

import app.single.ValueSingleProvider
import ru.mw.cards.ordering.suggest.model.data.IxvaRen
import ru.mw.cards.ordering.suggest.presenter.IxvaRenPresenter.IxvaRenViewState
import ru.mw.mvi.MviPresenter.MviView
import suggest2.SuggestViewData

interface IxvaRenView : MviView<IxvaRenViewState> {
    fun deliverSuggest(suggest: IxvaRen?)
    fun setQuery(query: String)
    fun getAnalyticScreenName(): String
    fun closeDialog()

    data class SearchAddress(
        val query: String
    ) : ValueSingleProvider<String>(query)

    data class ClickSuggest(val data: SuggestViewData) : ValueSingleProvider<SuggestViewData>(data)
}
