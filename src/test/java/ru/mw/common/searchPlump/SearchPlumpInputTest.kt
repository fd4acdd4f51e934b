/*
 * Runs InputUseCase on a typed query over a real SearchPlumpRepository and SearchRepository. The
 * remote search, local providers table, static section list and logger under them are objects that
 * log each call into calls. type builds a fresh repository for each query and collects every view
 * state the use case emits under runBlocking, so the first state is the loading one and the last
 * is the result. remote can be swapped to return other hits or to throw. Tests check both the
 * lists shown and the order of the remote, error and local calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.mw.common.searchPlump

import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.search.data.ProvidersDatabase
import ru.mw.common.search.data.SearchApi
import ru.mw.common.search.data.SearchRepository
import ru.mw.common.search.model.CategoryDto
import ru.mw.common.search.model.ProviderHitDto
import ru.mw.common.search.model.SearchHitDto
import ru.mw.common.search.model.SearchHitTypeDto
import ru.mw.common.search.model.SearchRequestDto
import ru.mw.common.search.model.SearchResultDto
import ru.mw.common.searchPlump.SearchPlumpViewModel.SearchPlumpAction.InputQueryAction
import ru.mw.common.searchPlump.SearchPlumpViewModel.SearchPlumpViewState
import ru.mw.common.searchPlump.api.SearchPlumpStaticApi
import ru.mw.common.searchPlump.repository.SearchPlumpRepository
import ru.mw.common.searchPlump.repository.delegate.DeeplinkSearchDelegate.DeeplinkItem
import ru.mw.common.searchPlump.repository.delegate.DeeplinkSearchDelegate.DeeplinkItemPack
import ru.mw.qlogger.Logger2

/** J12: search — typed text finds the transfer shortcut, app sections and providers; with nothing found the popular chips show. */
class SearchPlumpInputTest {

    private val calls = mutableListOf<String>()
    /**
     * By default each query gets one provider hit titled with the query followed by " 1".
     */
    private var remote: (String) -> SearchResultDto = { hits(it, 1L) }

    /**
     * Each id becomes a provider hit titled with the query and the id. For example, hits("local",
     * 7L) gives one hit titled "local 7" for provider 7.
     */
    private fun hits(query: String, vararg ids: Long) =
            SearchResultDto(ids.map { SearchHitDto("$query $it", null, null, ProviderHitDto(it, null, null, CategoryDto(null), SearchHitTypeDto.PROVIDER)) })

    // the servers' edge: the provider search, the static list of app sections; and the local providers table
    private val api = object : SearchApi {
        override suspend fun search(request: SearchRequestDto): SearchResultDto {
            calls += "remote ${request.query}"
            return remote(request.query)
        }
    }
    private val database = object : ProvidersDatabase {
        // The local answer is always the single hit "local 7", whatever the query. The call is
        // logged after the hits are built.
        override suspend fun search(request: SearchRequestDto) = hits("local", 7L).also { calls += "local ${request.query}" }
    }
    private val sections = object : SearchPlumpStaticApi {
        // Both sections list a keyword containing перевод, so a query of перевод can match either
        // of them.
        override suspend fun getDeeplinkDefaultItems() = Result.success(DeeplinkItemPack(listOf(
                DeeplinkItem("Счета", "qiwi://balances", false, listOf("счет", "перевод")),
                DeeplinkItem("За рубеж", "qiwi://catalog", true, listOf("перевод за рубеж")))))
    }
    /**
     * Only logError calls are logged, by their first argument. The failure test expects that
     * argument to read as SearchRepositoryException.
     */
    private val logger = Proxy.newProxyInstance(Logger2::class.java.classLoader, arrayOf(Logger2::class.java)) { _, m, a ->
        if (m.name == "logError") calls += "error ${a[0]}"
        null
    } as Logger2

    private fun type(query: String, login: String = "+79001234567"): List<SearchPlumpViewState> {
        val title = object : ClaimTitled { override val title = login }
        val repository = SearchPlumpRepository(SearchRepository(api, database, logger), sections, title)
        // The callback given to process does nothing. toList gathers every state until the flow
        // completes.
        return runBlocking { InputUseCase(repository, login, SearchAnalytics()).process(InputQueryAction(query)) {}.toList() }
    }

    @Test
    fun typedTextFindsTheTransferSectionsAndProviders() {
        val states = type("перевести 500")
        assertEquals(true, states.first().isLoading)
        val found = states.last()
        // A query of перевести with an amount gets a transfer shortcut first, with the amount in
        // its link, and then the remote provider hit, whose link carries the search as its nav
        // source.
        assertEquals(listOf("Перевести 500 ₽" to "qiwi://payment/form.action?provider=99&suggested_amount=500&currency=643",
                "перевести 500 1" to "qiwi://payment/form.action?provider=1&nav_source=plumpSearch"),
                found.mainList!!.list.map { it.title to it.uri })
        assertEquals(listOf("Перевести "), found.autoFillSuggest)

        // app sections by keyword; a Russian phone's user also gets the one kept for Russian citizens
        val sections = type("перевод").last()
        assertEquals(listOf("Счета", "За рубеж"), sections.chipList!!.list.map { it.title })
        assertEquals(listOf("перевод 1"), sections.mainList!!.list.map { it.title })
        // While remote succeeds, the local table is never asked.
        assertEquals(listOf("remote перевести 500", "remote перевод"), calls)
    }

    @Test
    fun remoteFailureFallsBackToLocalAndNothingFoundShowsPopularChips() {
        remote = { throw RuntimeException("offline") }
        // The remote failure is logged, and then the same query is searched locally.
        assertEquals(listOf("local 7"), type("мтс").last().mainList!!.list.map { it.title })
        assertEquals(listOf("remote мтс", "error SearchRepositoryException", "local мтс"), calls)

        // one letter is searched only locally
        calls.clear()
        type("м")
        // A single letter goes only to the local table.
        assertEquals(listOf("local м"), calls)

        remote = { SearchResultDto(emptyList()) }
        // With nothing found and a login that is not Russian, the advice text and these two chips
        // are shown.
        val none = type("zz", login = "+77011234567").last()
        assertEquals("Пока не можем отыскать...", none.adviceHelperText!!.title)
        assertEquals(listOf("Открыть счет", "Статус кошелька"), none.chipList!!.list.map { it.title })
        // an emptied query goes back to the start screen
        assertEquals("Часто ищут", type("").single().plumpChipTitle!!.message)
    }

    @Test
    fun nothingFoundClearsTheEarlierAutofill() { // null would keep the last query's suggestions
        remote = { SearchResultDto(emptyList()) }
        assertEquals(emptyList<String>(), type("zz").last().autoFillSuggest)
    }

    @Test
    fun anEmptiedQueryClearsTheEarlierAutofill() { // the start screen offers none of the last query's suggestions
        assertEquals(emptyList<String>(), type("").single().autoFillSuggest)
    }

    @Test
    fun searchScreenStatesReachTheViewOnTheMainThread() { // SearchPresenter's view scope runs there: its view binding may be touched on no other thread
        assertEquals(kotlinx.coroutines.Dispatchers.Main, ru.mw.common.base.CoroutineScopes.secondaryScope)
    }
}
