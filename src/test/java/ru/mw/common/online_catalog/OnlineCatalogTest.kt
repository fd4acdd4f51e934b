/*
 * Tests the two online catalog use cases against a fake CatalogApi. LoadCategoriesUseCase reads a
 * catalog and lists its categories, and LoadProvidersUseCase reads one category, picked by an
 * alias lambda, and lists its providers. Each request is logged in asked as the catalog alias, or
 * as alias/category/limit, so the tests can check what was sent. The fake data mixes categories
 * and providers at both levels, and the assertions expect each list to keep only items of its own
 * kind. A last test checks that the session cache reads the text stored in CryptoKeysStorage.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.mw.common.online_catalog

import ru.mw.qlogger.NoOpLogger
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.mw.common.online_catalog.api.CatalogApi
import ru.mw.common.online_catalog.api.models.CatalogDtoV2
import ru.mw.common.online_catalog.api.models.CatalogItemFilter
import ru.mw.common.online_catalog.api.models.CategoryDtoV2
import ru.mw.common.online_catalog.api.models.ProviderDtoV2
import ru.mw.common.online_catalog.catalog.CatalogAction
import ru.mw.common.online_catalog.catalog.CatalogAnalyticsTracker
import ru.mw.common.online_catalog.catalog.CategoryOnlineItem
import ru.mw.common.online_catalog.catalog.misc.LoadCategoriesUseCase
import ru.mw.common.online_catalog.provider_list.ProviderListAction
import ru.mw.common.online_catalog.provider_list.ProviderListAnalytics
import ru.mw.common.online_catalog.provider_list.ProviderListOnlineItem
import ru.mw.common.online_catalog.provider_list.misc.LoadProvidersUseCase

/** J17: foreign online catalog — categories, then a category's providers, from the catalog server. */
class OnlineCatalogTest {

    /**
     * Request log shared by every fake API that api() builds within a test.
     */
    private val asked = mutableListOf<String>()
    /**
     * The long name is the name plus " Ltd", which the provider list items show as their second
     * field.
     */
    private fun provider(id: Long, name: String) = ProviderDtoV2(id, name, "$name Ltd", hasPaymentForm = true, searchAvailable = true)
    /**
     * A category with a subcategory between its two providers; the provider list is expected to
     * leave the subcategory out.
     */
    private val games = CategoryDtoV2(1, "Игры", "logo", "games", listOf(provider(10, "Steam"), CategoryDtoV2(2, "Sub", "l", "sub"), provider(11, "Xbox")))

    /**
     * With fail set, both used endpoints log the request and then throw. The other two endpoints
     * always throw UnsupportedOperationException.
     */
    private fun api(fail: Boolean = false) = object : CatalogApi {
        override suspend fun getCatalogInfo(catalogAlias: String): CatalogDtoV2 {
            asked += catalogAlias
            if (fail) throw IllegalStateException("down")
            // The top level holds one category and one loose provider, and only the category is
            // expected in the category list.
            return CatalogDtoV2(5, "Зарубежные", listOf(games, provider(12, "Loose")))
        }
        override suspend fun getCategory(catalogAlias: String, categoryAlias: String, catalogItemFilter: CatalogItemFilter): CategoryDtoV2 {
            asked += "$catalogAlias/$categoryAlias/${catalogItemFilter.limit}"
            if (fail) throw IllegalStateException("down")
            return games
        }
        override suspend fun getCatalog(catalogAlias: String) = throw UnsupportedOperationException()
        override suspend fun getProvider(providerId: Long) = throw UnsupportedOperationException()
    }

    /**
     * Runs one category load and returns every state it emitted.
     */
    private fun categories(api: CatalogApi) = runBlocking {
        LoadCategoriesUseCase(api, CatalogAnalyticsTracker(), NoOpLogger()).process(CatalogAction.LoadPage) {}.toList() }

    /**
     * The use case reads the category alias from this lambda, and null stands for no known
     * category.
     */
    private fun providers(api: CatalogApi, alias: String?) = runBlocking {
        LoadProvidersUseCase(api, ProviderListAnalytics(), NoOpLogger()) { alias }.process(ProviderListAction.LoadPageAction) {}.toList() }

    @Test
    fun catalogShowsItsCategoriesAndACategoryItsProviders() {
        // The first two states are taken as the loading state and the loaded state.
        val (loading, loaded) = categories(api())
        assertEquals(true, loading.isLoading)
        assertEquals("Зарубежные", loaded.catalogName)
        // The icon URL ends in the category's "games" value, not its "logo" value.
        assertEquals(listOf(CategoryOnlineItem("Игры", "games", "https://static.wallet.example/mobile/providers/categoryOnline/games.png")),
                loaded.categories!!.list)

        val page = providers(api(), "games").last()
        assertEquals("Игры", page.title)
        assertEquals(listOf(ProviderListOnlineItem("Steam", "Steam Ltd", 10), ProviderListOnlineItem("Xbox", "Xbox Ltd", 11)), page.providerList!!.list)
        // The catalog is requested under the alias "foreign", and the category is requested with a
        // limit of 100.
        assertEquals(listOf("foreign", "foreign/games/100"), asked)
    }

    @Test
    fun failuresOfferRetryAndAMissingCategoryIsNotRequested() {
        // A failed catalog load ends with loading off and Retry on the alert's right button.
        val failed = categories(api(fail = true)).last()
        assertEquals(false, failed.isLoading)
        assertEquals(CatalogAction.Retry, failed.error?.rightAction?.action)

        // With a null alias the use case emits a single error state and sends no request, as the
        // unchanged log below confirms.
        val noAlias = providers(api(), null).single()
        assertEquals(ProviderListAction.RetryAction, noAlias.error?.rightAction?.action)
        assertTrue(asked == listOf("foreign"))
        // A failed category request offers Close on the alert's left button.
        assertEquals(ProviderListAction.CloseAction, providers(api(fail = true), "games").last().error?.leftAction?.action)
    }

    @Test
    fun theCatalogScreenSeesTheUnlockedSession() { // QiwiFragmentActivityV2 opens only with the session's text; else it goes to the locker
        // getInstance hands back a shared storage here, so the keys are cleared in finally to keep
        // them out of other tests.
        val keys = ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage.getInstance()
        // This provider returns its input unchanged both ways, so the session text can be compared
        // with the plain "token".
        keys.initialize("token", object : ru.mw.qiwiwallet.networking.network.utils.EncryptionProvider {
            override fun encrypt(source: String) = source
            override fun decrypt(source: String) = source
        })
        try { assertEquals("token", session.SessionCache.getInstance().text) } finally { keys.clearKeys() }
    }
}
