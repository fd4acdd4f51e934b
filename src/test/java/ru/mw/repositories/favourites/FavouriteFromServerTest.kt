/*
 * Checks that a favourite payment fetched through the favourites API keeps its currency after it
 * passes through the repository's cursor. A stub API answers getFavourite with a fixed favourite
 * that Jackson parses. The repository is built around that stub, and the first cursor row is cast
 * back into a FavouritePayment so its amount currency can be compared.
 */
package ru.mw.repositories.favourites

import android.accounts.Account
import com.fasterxml.jackson.databind.ObjectMapper
import java.lang.reflect.Proxy
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mw.favourites.api.FavouritesApi
import ru.mw.favourites.api.FavouritesApiCreator
import ru.mw.favourites.model.FavouritePayment
import rx.Observable

/** J25: a favourite read from the server opens in its own currency (the favourite's form reads the cursor's currency as a numeric ISO code). */
@RunWith(RobolectricTestRunner::class)
class FavouriteFromServerTest {

    @Test
    fun theServersFavouriteReadsBackInItsCurrency() {
        val favourite = ObjectMapper().readValue("""{"id":"7","title":"Mum","provider":{"id":1,"shortName":"MTS"},
            "sum":{"amount":25,"currency":"840"},"fields":{"account":"9001234567"},"schedule":{"status":"Inactive"}}""", FavouritePayment::class.java)
        // This dynamic proxy answers only getFavourite, and any other method throws, so the test
        // fails if the repository calls another endpoint.
        val api = Proxy.newProxyInstance(FavouritesApi::class.java.classLoader, arrayOf(FavouritesApi::class.java)) { _, method, _ ->
            if (method.name == "getFavourite") Observable.just(favourite) else throw UnsupportedOperationException(method.name)
        } as FavouritesApi
        val repository = FavouritesAutoUpdateRepository(RuntimeEnvironment.getApplication(), Account("+79001234567", "ru.mw.account"),
                object : FavouritesApiCreator {
                    // Both create overloads hand back the same proxy, so the lookup ends at
                    // getFavourite whichever overload the repository uses.
                    override fun create(fieldParams: HashMap<String, String>?) = api
                    override fun create() = api
                })

        // toBlocking().first() waits for the first cursor for id 7, and moveToFirst puts it on its
        // row before it is read.
        val cursor = repository.getFavouriteCursor(7).toBlocking().first().apply { moveToFirst() }

        // The server sends the currency as the numeric string "840", and the assertion expects it
        // to read back as the Currency for USD.
        assertEquals(Currency.getInstance("USD"), FavouritePayment().castCursorToFavouritePayment(cursor).amount.currency)
    }
}
