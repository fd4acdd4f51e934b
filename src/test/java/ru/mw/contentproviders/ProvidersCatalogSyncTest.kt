/*
 * Checks the provider catalog path of ProvidersRemoteProvider under Robolectric. The catalog API
 * is replaced by a dynamic proxy that replies with the mutable answer field and logs its calls in
 * asked, so each test can change the server's reply and count downloads. answer is read at call
 * time, so a test must reassign it before the call it should affect.
 */
package ru.mw.contentproviders

import android.accounts.Account
import io.reactivex.Observable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mw.error.Errors.IfNonMatchException
import ru.mw.providersCatalogue.api.ProvidersCatalogApi
import ru.mw.providersCatalogue.dataClasses.Catalog
import ru.mw.providersCatalogue.dataClasses.CatalogItem
import ru.mw.providersCatalogue.dataClasses.CategoryDto
import ru.mw.providersCatalogue.dataClasses.ProviderDto

/** J108: provider catalog sync — an empty catalog is downloaded for the account's country, stored and read back by group; a not-modified answer keeps what is stored. */
@RunWith(RobolectricTestRunner::class)
class ProvidersCatalogSyncTest {

    /**
     * Holds the second argument of each getTreeByAlias call, in call order, so its size is the
     * number of downloads.
     */
    private val asked = mutableListOf<Any?>()
    private var answer: Observable<Catalog> = Observable.just(Catalog(1, "ru", listOf(
            CategoryDto("Мобильная связь", "mobile", null, listOf(prv(1, "МТС"), prv(2, "Билайн"), prv(3, "Без формы", false)))
                    .apply { id = 5; type = CatalogItem.CATEGORY })))

    /**
     * The first ProviderDto argument is the form flag. The third provider of the default answer
     * passes false, and the tests expect it to be left out of the group list.
     */
    private fun prv(id: Long, name: String, form: Boolean = true) =
            ProviderDto(form, "p$id", name, keys = "связь", extras = null, searchAvailable = true).apply { this.id = id; type = CatalogItem.PROVIDER }

    private val provider = ProvidersRemoteProvider(RuntimeEnvironment.getApplication()).apply {
        mAccountStorage.setAccount(Account("+79123456789", "ru.mw"))
        // Any method other than getTreeByAlias fails the check with the method's name.
        providersCatalogApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProvidersCatalogApi::class.java)) { _, m, args ->
            check(m.name == "getTreeByAlias") { m.name }
            asked += args[1]
            answer
        } as ProvidersCatalogApi
    }

    private fun mobile() = provider.loadProvidersList("mobile").blockingFirst().map { it.name }

    @Test
    fun emptyCatalogIsDownloadedStoredAndReadByGroup() {
        assertEquals(listOf("МТС", "Билайн"), mobile()) // the provider without a payment form is left out
        assertEquals(listOf<Any?>("ru"), asked)
        assertEquals(listOf("МТС", "Билайн"), mobile()) // stored rows: no second download
        assertEquals(1, asked.size)
    }

    @Test
    fun notModifiedKeepsTheStoredCatalog() {
        mobile()
        // From here on the catalog API reports not-modified. The rows stored by the first call
        // must survive it.
        answer = Observable.error(IfNonMatchException())
        assertEquals(ProviderRemote.UpdateStatus.WAS_ALREADY_UPTODATE,
                ProvidersRemoteProvider.loadForLocale(RuntimeEnvironment.getApplication(), provider, null).blockingFirst())
        assertEquals(listOf("МТС", "Билайн"), mobile())
    }
}
