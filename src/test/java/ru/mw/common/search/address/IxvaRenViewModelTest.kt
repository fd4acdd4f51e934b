/*
 * Drives IxvaRenViewModel through search and choose actions against an IxvaRenApi2 object. That
 * object records every SuggestRequest and answers with a street and the same street with a house,
 * or throws when failure is set. States and address results are collected on the main dispatcher,
 * and send idles the main looper after each action. The tests check when a request is sent, what
 * it contains, the titles shown, what choosing a street or a full address does, and how a failed
 * request is shown.
 */
package ru.mw.common.search.address

import android.os.Looper
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mw.common.search.address.api.IxvaRenApi2
import ru.mw.common.search.address.api.model.HealthCheckSuggest
import ru.mw.common.search.address.api.model.IxvaRen
import ru.mw.common.search.address.api.model.IxvaRenResponse
import ru.mw.common.search.address.api.model.SuggestRequest
import ru.mw.common.search.address.viewModel.AddressSearchResult
import ru.mw.common.search.address.viewModel.IxvaRenAction
import ru.mw.common.search.address.viewModel.IxvaRenViewModel
import ru.mw.common.search.address.viewModel.IxvaRenViewState
import ru.mw.qlogger.Logger2

/** J52: the delivery address for a card order — typed text brings suggestions; a street without a house searches on, a full address is taken. */
@RunWith(RobolectricTestRunner::class) // the view model's actions run on the main thread
@Config(application = android.app.Application::class)
class IxvaRenViewModelTest {

    /**
     * The value is the street, with a comma and the house appended only when house is not null.
     * For example, address("д 1") gives the street's value followed by ", д 1", with houseWithType
     * set to "д 1".
     */
    private fun address(house: String?) = IxvaRenResponse("г Москва, ул Ленина${house?.let { ", $it" } ?: ""}",
            IxvaRen(postalCode = null, country = null, regionWithType = "г Москва", areaWithType = null, cityWithType = "г Москва",
                    streetWithType = "ул Ленина", houseWithType = house, block = null, flat = null))

    private val requests = mutableListOf<SuggestRequest>()
    private var failure: Exception? = null

    // the address suggestion server's edge
    private val api = object : IxvaRenApi2 {
        override suspend fun suggestAddress(query: SuggestRequest): List<IxvaRenResponse> {
            requests += query
            // The request is recorded before the throw, so a failed search still shows up in
            // requests.
            failure?.let { throw it }
            return listOf(address(null), address("д 1"))
        }
        // Any health check made during a test fails it with an AssertionError.
        override suspend fun healthCheck(): HealthCheckSuggest = throw AssertionError()
    }
    /**
     * The excluded regions given here go into typed searches, as the first test's request shows.
     */
    private val model = IxvaRenViewModel(api, Proxy.newProxyInstance(Logger2::class.java.classLoader, arrayOf(Logger2::class.java)) { _, _, _ -> null } as Logger2,
            excludeRegions = listOf("Крым")).apply { setDispatcher(Dispatchers.Unconfined) }
    private val states = mutableListOf<IxvaRenViewState>()
    private val results = mutableListOf<AddressSearchResult>()
    private val screen = CoroutineScope(Dispatchers.Main).apply {
        launch { model.viewState.collect { states += it } }
        launch { model.destinations.collect { results += it } }
    }

    private fun send(action: IxvaRenAction) {
        model.send(action)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After fun close() = screen.cancel()

    @Test
    fun typedTextBringsSuggestionsAndAFullAddressIsTaken() {
        send(IxvaRenAction.Search("Л"))
        // A one-letter query sends no request.
        assertEquals(emptyList<SuggestRequest>(), requests)
        send(IxvaRenAction.Search("Ленина"))
        assertEquals(SuggestRequest("Ленина", excludeRegions = listOf("Крым")), requests.single())
        // The shown titles drop the "г " prefix that the values start with.
        assertEquals(listOf("Москва, ул Ленина", "Москва, ул Ленина, д 1"), states.last().addressList?.map { it.title })

        // a street without a house searches again with it
        send(IxvaRenAction.ChooseAddress(address(null)))
        // Choosing a street without a house searches again, using its shown title as the query.
        assertEquals("Москва, ул Ленина", requests.last().query)
        send(IxvaRenAction.ChooseAddress(address("д 1")))
        // A full address is searched once more by its whole value, asking for a single result, and
        // is then delivered as the chosen address.
        assertEquals(SuggestRequest("г Москва, ул Ленина, д 1", sizeOfResponseList = 1), requests.last())
        val chosen = (results.single() as AddressSearchResult.ChooseAddressResult).address
        assertEquals("Москва, ул Ленина, д 1", chosen.title)
    }

    @Test
    fun failedSuggestionShowsAnError() {
        failure = RuntimeException("offline")
        send(IxvaRenAction.Search("Ленина"))
        assertEquals(false, states.last().isLoading)
        // A failed request ends loading and leaves a non-empty error.
        assertEquals(true, states.last().error?.isNotEmpty())
    }
}
