/*
 * Checks the token settings presenter against an in-memory OAuth management api built with a
 * dynamic proxy. The proxy logs every call as a string and returns the current client list, or the
 * current result for disabling a client. Each test binds a view that records every view state. The
 * IO scheduler is made synchronous, and the main looper is idled after each action. Assertions
 * then read the call log and the last recorded state.
 */
package ru.mw.tokenSettings.presenter

import android.accounts.Account
import android.app.Application
import android.os.Looper
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Response
import ru.mw.authentication.objects.AuthSession
import ru.mw.error.ThrowableResolvedWrap
import ru.mw.tokenSettings.model.ClientCategoryDto
import ru.mw.tokenSettings.model.ClientDto
import ru.mw.tokenSettings.model.OauthManagementApi
import ru.mw.tokenSettings.model.OauthManagementServiceModel
import ru.mw.tokenSettings.view.ClientTokenData
import ru.mw.tokenSettings.view.TokenSettingsView

/** J87: apps holding tokens — the list puts the wallet app first (not revocable); revoking one reloads the list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenSettingsPresenterTest {

    /**
     * Api calls in the order they were made, each formatted as a string, so whole sequences can be
     * compared.
     */
    private val calls = mutableListOf<String>()
    /**
     * The list the next getClients returns. The server order puts the system client last, so the
     * assertions show that the presenter moves it first.
     */
    private var clients = listOf(ClientDto("shop", ClientCategoryDto.PUBLIC, "Shop", "pays"), ClientDto("android-qw", ClientCategoryDto.SYSTEM, "Wallet", "app"))
    /**
     * The result of the next disableClient call; a success with no body unless a test replaces it.
     */
    private var disabled: Observable<Response<Void>> = Observable.just(Response.success<Void>(null))

    // the OAuth management server's edge
    private val api = Proxy.newProxyInstance(OauthManagementApi::class.java.classLoader, arrayOf(OauthManagementApi::class.java)) { _, m, a ->
        when (m.name) {
            "getClients" -> Observable.just(clients).also { calls += "list ${a[0]} ${a[1]} ${(a[3] as Array<*>).toList()}" }
            "disableClient" -> disabled.also { calls += "disable ${a[0]} ${a[1]}" }
            else -> throw AssertionError(m.name)
        }
    } as OauthManagementApi

    /**
     * Every view state the presenter pushed, oldest first; most checks read only the last one.
     */
    private val states = mutableListOf<TokenSettingsPresenter.TokenSettingsViewState>()

    /**
     * Runs IO-scheduled work on the calling thread, so api calls finish inside each action. It is
     * undone in reset so other tests keep the normal schedulers.
     */
    @Before fun io() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After fun reset() = RxJavaPlugins.reset()

    /**
     * Builds the model over the fake api and a session holding a phone account, then binds the
     * recording view. Idling the main looper delivers the first load's states before open returns.
     */
    private fun open() = TokenSettingsPresenter().apply {
        oauthManagementServiceModel = OauthManagementServiceModel(api, AuthSession().apply { setAccount(Account("+79001234567", "ru.mw.account")) })
        bindView(object : TokenSettingsView {
            override fun accept(viewState: TokenSettingsPresenter.TokenSettingsViewState) { states += viewState }
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads only the client rows of the last state, as "id canBeDeleted".
     */
    private fun shownClients() = states.last().data!!.filterIsInstance<ClientTokenData>().map { "${it.id} ${it.canBeDeleted}" }

    @Test
    fun listPutsTheWalletFirstAndRevokingReloadsIt() {
        val p = open()
        // The model passes the account without its leading plus, the ENABLED status and the
        // categories in SYSTEM, PUBLIC order; the third argument is not logged.
        assertEquals(listOf("list 79001234567 ENABLED [SYSTEM, PUBLIC]"), calls)
        assertEquals(listOf("android-qw false", "shop true"), shownClients())

        // The list is changed before revoking, so the reload that follows must show the shop gone.
        clients = clients.filter { it.id != "shop" }
        p.requestClientById("shop")
        shadowOf(Looper.getMainLooper()).idle()
        // drop(1) skips the first load's call, leaving the revoke followed by exactly one reload.
        assertEquals(listOf("disable 79001234567 shop", "list 79001234567 ENABLED [SYSTEM, PUBLIC]"), calls.drop(1))
        // Some state during the revoke showed the full-screen loader, not just the last one.
        assertEquals(true, states.any { it.isFullscreenLoading })
        assertEquals(listOf("android-qw false"), shownClients())
    }

    @Test
    fun failedRevokeShowsTheErrorWithoutReloading() {
        // The revoke fails, so the error path is taken instead of a reload.
        disabled = Observable.error(RuntimeException("down"))
        open().requestClientById("shop")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("disable 79001234567 shop", calls.last())
        // The error reaches the view wrapped in ThrowableResolvedWrap, with the api's exception as
        // its cause.
        assertEquals("down", (states.last().error as ThrowableResolvedWrap).cause?.message)
        // Loading is switched off after the failure, so the screen does not stay in a spinner.
        assertEquals(false, states.last().isLoading)
    }
}
