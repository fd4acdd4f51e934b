/*
 * Drives a search screen from a text query. setQuery pushes the text into a state flow, and
 * initViews maps each query to a stream of view states that the view subscribes to. An empty query
 * yields the initial state. Any other query yields a loading state, then after a pause the
 * repository result as either a hit list or a not-found state. Each loaded result stores its
 * source in lastSource, which the analytics calls for clearing, opening and choosing attach to
 * their events.
 */
package ru.mw.common.search.presenter

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.mw.common.analytics.AnalyticsSink
import ru.mw.common.base.CoroutineScopes
import ru.mw.common.base.NativePresenter
import ru.mw.common.search.data.SearchRepository
import ru.mw.common.search.model.SearchResult
import ru.mw.common.search.model.SearchSource
import search.SearchView2
import search.analytics.SearchAnalytics

class SearchPresenter @JvmOverloads constructor(
    private val repository: SearchRepository,
    analytics: AnalyticsSink,
    private val remoteSearch: Boolean,
    private val dispatcher: CoroutineDispatcher = CoroutineScopes.primaryScope
) : NativePresenter<SearchView2, SearchViewState>() {

    /**
     * Null until the first search result arrives, so events logged before any search carry no
     * source.
     */
    private var lastSource: SearchSource? = null
    private val tracker = SearchAnalytics(analytics, remoteSearch)
    /**
     * Being a state flow, setting the same text again emits nothing and starts no new search.
     */
    private val query = MutableStateFlow("")

    init {
        tracker.logOpenPage()
    }

    override fun initViews() {
        // flatMapLatest cancels the running inner flow when a new query arrives, so a keystroke
        // during the 200 ms delay drops the older search before the repository is called.
        subscribeToViewState(query.flatMapLatest {
            flow {
                if (it.isEmpty()) {
                    emit(SearchViewState(true))
                } else {
                    emit(SearchViewState(loading = true))
                    // short pause so fast typing does not trigger a search per keystroke
                    delay(200)
                    emit(getItemsViewState(it))
                }
            }.flowOn(dispatcher)
        })
    }

    fun clearSearch() {
        tracker.logDelete(lastSource)
        getView()?.showEmptyState()
        query.value = ""
    }

    fun openSearch() {
        tracker.logClickByDetails(lastSource)
        getView()?.showSearchItem(REQUEST_CODE)
    }

    fun selectProvider(id: Long) {
        viewScope().launch(CoroutineScopes.primaryScope) {
            // Reads the items currently shown, so the chosen id is logged against the visible
            // list.
            tracker.logChooseElement(id, viewState.value.items, lastSource)
        }
        getView()?.showSearchItem(id)
    }

    private fun onResultLoaded(query: String, result: SearchResult) {
        tracker.logFill(query, result.dto.items, result.source)
        lastSource = result.source
    }

    private suspend fun getItemsViewState(query: String) =
        coroutineScope {
            val result = repository.search(query, remoteSearch)
            onResultLoaded(query, result)

            if (result.dto.items.isEmpty()) {
                SearchViewState(notFound = true)
            } else {
                SearchViewState(items = result.dto.items)
            }
        }

    override fun createInitialState(): SearchViewState = SearchViewState(true)

    companion object {
        private const val REQUEST_CODE = 1717L
    }

    fun setQuery(query: String) {
        this.query.value = query
    }
}
