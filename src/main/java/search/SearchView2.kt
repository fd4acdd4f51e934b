/*
 * Search view that receives state updates and shows either a found item or an empty state.
 */
package search

import ru.mw.common.base.StateListener
import ru.mw.common.search.presenter.SearchViewState

interface SearchView2 : StateListener<SearchViewState> {
    fun showSearchItem(id: Long)
    fun showEmptyState()
}
