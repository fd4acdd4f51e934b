/*
 * Checks the balance widget's repository with a proxy balances api that parses a mutable JSON
 * accounts response and records the requested account. Each load builds a repository over the
 * widget manager, the api, a session and an online flag. It waits for the three widget broadcasts
 * and returns them formatted as class, action and amount, then clears them. The last test saves a
 * refresh token with one DeviceCipher and reads it back through a new storage instance.
 */
package ru.mw.widget.balance.provider

import account.model.AccountsResponse
import account.model.BalancePojo
import android.accounts.Account
import com.fasterxml.jackson.databind.ObjectMapper
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.widget.auth.WidgetCryptoKeysStorage
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.objects.AuthSession
import ru.mw.authentication.utils.DeviceCipher
import ru.mw.balancesV2.api.BalancesApi
import ru.mw.network.NetworkStatus
import rx.Observable

/** J106: the balance widget — it is sent the default account's balance, or its error face when there is none. */
@RunWith(RobolectricTestRunner::class)
class BalanceWidgetTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The network state the next repository sees.
     */
    private var online = true
    /**
     * The second account is the default one, so a widget showing the first account would fail.
     */
    private var accounts = """{"accounts":[{"alias":"rub","balance":{"amount":100,"currency":643},"defaultAccount":false},
        {"alias":"usd","balance":{"amount":5.5,"currency":840},"defaultAccount":true}]}"""
    /**
     * First argument of each getAccounts call, the account asked for.
     */
    private val asked = mutableListOf<String>()
    /**
     * Any api method other than getAccounts fails the test.
     */
    private val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BalancesApi::class.java)) { _, m, args ->
        check(m.name == "getAccounts") { m.name }
        asked += args[0] as String
        Observable.just(ObjectMapper().readValue(accounts, AccountsResponse::class.java))
    } as BalancesApi

    /**
     * The default session holds a phone account; tests pass an empty session to cover the
     * no-wallet case.
     */
    private fun load(session: AuthSession = AuthSession().apply { setAccount(Account("+79123456789", "ru.mw")) }): List<String> {
        BalanceRepository(BalanceWidgetManager(app as AuthenticatedApplication), api, session, object : NetworkStatus {
            override fun isOnline() = online
        }).loadDefaultBalance()
        // Waits up to five seconds for the three broadcasts, one per widget provider; fewer arrive
        // when nothing is sent.
        val end = System.currentTimeMillis() + 5000
        while (shadowOf(app).broadcastIntents.size < 3 && System.currentTimeMillis() < end) Thread.sleep(10)
        // Each broadcast is formatted as "class action amount", and the list is cleared so the
        // next load starts from none.
        return shadowOf(app).broadcastIntents.map { "${it.component?.shortClassName} ${it.action} ${(it.getSerializableExtra("account") as? BalancePojo)?.amount}" }.also { shadowOf(app).clearBroadcastIntents() }
    }

    @Test
    fun widgetsGetTheDefaultAccountBalance() {
        // All three providers get SHOW_BALANCE with 5.5, the default account's amount.
        assertEquals(listOf("BalanceWidgetProvider", "BalanceWhiteWidgetProvider", "BalanceBlackWidgetProvider")
                .map { ".widget.balance.provider.$it ru.mw.SHOW_BALANCE 5.5" }, load()) // the default (dollar) account
        // The api is asked once, for the account without its leading plus.
        assertEquals(listOf("79123456789"), asked)
    }

    @Test
    fun noAccountsOrNoWalletShowTheErrorAndOfflineChangesNothing() {
        online = false
        // Offline, nothing is broadcast at all; this load waits out the full timeout.
        assertEquals(emptyList<String>(), load())
        online = true
        accounts = """{"accounts":[]}"""
        // An empty account list sends the error action to all three widgets.
        assertEquals(List(3) { "ru.mw.SHOW_ERROR" }, load().map { it.split(' ')[1] })
        // A session with no account also sends the error action; the unchanged asked list shows
        // the api is not called.
        assertEquals(List(3) { "ru.mw.SHOW_ERROR" }, load(AuthSession()).map { it.split(' ')[1] })
        assertEquals(listOf("79123456789"), asked)
    }

    @Test
    fun refreshTokenSavedInAnEarlierRunIsReadBack() {
        // an earlier run of the app saved it with its own DeviceCipher; this run reads it with its own
        WidgetCryptoKeysStorage(app).saveRefreshToken("refresh-token", DeviceCipher())
        assertEquals("refresh-token", WidgetCryptoKeysStorage(app).readRefreshToken())
    }
}
