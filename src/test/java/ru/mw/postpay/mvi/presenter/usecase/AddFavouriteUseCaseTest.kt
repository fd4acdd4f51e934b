/*
 * Runs AddFavouriteUseCase with a proxied FavouritesApi that answers createFavouriteFromPayment
 * with a fixed favourite. It then reads LocalFavouritesRepository for the signed-in account to
 * find the saved title. FakeServer, installed as a shadow, answers the favourites list path with
 * one entry and every other request with an empty object. Its answer handler is shared static
 * state, so the handler is saved at construction and restored after the test. The storage gets its
 * account injected by hand.
 */
package ru.mw.postpay.mvi.presenter.usecase

import android.accounts.Account
import io.reactivex.Observable
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.mw.FakeServer
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.favourites.api.FavouritesApi
import ru.mw.favourites.api.request.FavouriteRequest
import ru.mw.favourites.model.FavouritePayment
import ru.mw.postpay.storage.PostpayPaymentStorage
import ru.mw.postpay.storage.PostpayPaymentStorageMembersInjector
import ru.mw.repositories.favourites.LocalFavouritesRepository
import ru.mw.signIn

/** J25: a favourite saved on the newer post-pay screen is in the stored favourites (what the list reads) once the save ends. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class AddFavouriteUseCaseTest {

    private val answer = FakeServer.answer

    @After fun serverAsBefore() { FakeServer.answer = answer }

    @Test
    fun theSavedFavouriteIsStoredForTheList() {
        val account: Account = signIn()
        // The list path returns one favourite with the same id and title as the created one. Every
        // other path gets an empty JSON object.
        FakeServer.answer = {
            if (it.url.encodedPath == "/favorite-payments/v2/persons/79123456789/favorite-payments") "[{\"id\":\"8\",\"title\":\"Mum\"," +
                    "\"status\":\"ACTIVE\",\"schedule\":{\"status\":\"Inactive\"},\"provider\":{\"id\":99,\"shortName\":\"To a wallet\"},\"sum\":{\"amount\":500,\"currency\":\"643\"}}]"
            else "{}"
        }
        val saved = FavouritePayment().apply { id = "8"; title = "Mum" }
        // Any FavouritesApi call other than createFavouriteFromPayment throws, so the test fails
        // if the use case reaches for another endpoint.
        val api = Proxy.newProxyInstance(FavouritesApi::class.java.classLoader, arrayOf(FavouritesApi::class.java)) { _, method, _ ->
            if (method.name == "createFavouriteFromPayment") rx.Observable.just(saved) else throw UnsupportedOperationException(method.name)
        } as FavouritesApi
        val storage = PostpayPaymentStorage()
        // Sets the storage's account from the application's account scope, which signIn prepared
        // above.
        PostpayPaymentStorageMembersInjector.injectAccount(storage,
                AuthenticatedApplication.from(RuntimeEnvironment.getApplication()).accountScopeHolder.authCredentialsHolder())

        // blockingLast waits for the use case's stream to complete, so the repository is read only
        // after the save has ended. The lambda ignores the use case's callback.
        AddFavouriteUseCase(api, storage) {}.execute(Observable.just(FavouriteRequest("Mum", null, null))).blockingLast()

        val stored = LocalFavouritesRepository(RuntimeEnvironment.getApplication(), account).favourites.toBlocking().first()
        assertEquals(listOf("Mum"), stored.map { it.title })
    }
}
