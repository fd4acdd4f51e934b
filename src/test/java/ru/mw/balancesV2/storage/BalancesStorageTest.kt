/*
 * Drives BalancesPresenter against a hand-written BalancesApi that logs each call. It answers
 * reads from a JSON accounts list and writes with a Completable that fails while refuse is set. IO
 * and the presenter's own scheduler run immediately, so every request ends before the next
 * assertion. The first test loads balances, switches the default by rewriting the JSON the server
 * returns, and opens a new account, checking the state streams and the exact call order. The
 * second turns on refusals and checks that errors reach the streams while the loaded balances
 * stay.
 */
package ru.mw.balancesV2.storage

import account.Status
import account.model.AccountsResponse
import android.accounts.Account
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.objects.AuthSession
import ru.mw.balancesV2.api.BalancesApi
import ru.mw.balancesV2.pojo.NewAccountPojo
import ru.mw.balancesV2.pojo.OfferPojo
import ru.mw.balancesV2.pojo.SetDefaultPojo
import ru.mw.widget.balance.provider.BalanceWidgetManager
import rx.Completable
import rx.Observable
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers

/** J38: currency balances — the accounts load, one is made the default, a new one is opened; refusals reach the screen. */
@RunWith(RobolectricTestRunner::class)
class BalancesStorageTest {

    /**
     * Server calls in order, each as the action and its arguments.
     */
    private val calls = mutableListOf<String>()
    private var refuse = false
    /**
     * The eur entry has no balance, and the shown list must leave it out, as the first assertion
     * expects.
     */
    private var accounts = """{"accounts":[
        {"alias":"qw_wallet_rub","defaultAccount":true,"balance":{"amount":100.5,"currency":643}},
        {"alias":"qw_wallet_usd","defaultAccount":false,"balance":{"amount":5,"currency":840}},
        {"alias":"qw_wallet_eur","defaultAccount":false}]}"""

    // the funding-sources server's edge
    private val api = object : BalancesApi {
        // Offers are always empty; the call is only logged.
        override fun getOffers(account: String) = Observable.just(listOf<OfferPojo>()).also { calls += "offers $account" }
        override fun createAccount(account: String, balance: NewAccountPojo) = answer("create $account ${balance.alias}")
        override fun getAccounts(account: String) =
                Observable.just(ObjectMapper().readValue(accounts, AccountsResponse::class.java)).also { calls += "accounts $account" }
        override fun setDefaultAccount(account: String, alias: String, defaultPojo: SetDefaultPojo) = answer("default $account $alias")
        // Both write calls share this answer, so one flag makes creating and setting the default
        // fail together; the call is logged either way.
        private fun answer(call: String) = (if (refuse) Completable.error(RuntimeException("refused")) else Completable.complete())
                .also { calls += call }
    }

    private val app = RuntimeEnvironment.getApplication() as AuthenticatedApplication
    /**
     * Schedulers.immediate() as the presenter's own scheduler keeps its work on the calling thread
     * too.
     */
    private val storage = BalancesPresenter(api, AuthSession().apply { setAccount(Account("+79001234567", "ru.mw.account")) },
            BalanceWidgetManager(app), Schedulers.immediate())

    /**
     * Makes IO work synchronous for each test; the hook is removed afterwards.
     */
    @Before fun io() = RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }

    @After fun reset() = RxJavaHooks.reset()

    /**
     * Each shown balance as alias:default, taken from the first value of the balance state stream.
     */
    private fun shown() = storage.observeBalanceState().blockingFirst().balances.map { "${it.alias}:${it.getDefault()}" }

    @Test
    fun balancesLoadAndTheChosenOneBecomesDefault() {
        storage.requestLoading(true)
        assertEquals(listOf("qw_wallet_rub:true", "qw_wallet_usd:false"), shown())

        val defaults = storage.defaultAccountState.test()
        // After this rewrite rub has defaultAccount false and usd true, so the reload that follows
        // setting the default returns usd as the new default.
        accounts = accounts.replace("true", "was").replace("\"defaultAccount\":false,\"balance\":{\"amount\":5", "\"defaultAccount\":true,\"balance\":{\"amount\":5")
                .replace("was", "false")
        storage.requestSetDefaultAccount("qw_wallet_usd")
        // The default-account stream goes from LOADING to OK.
        assertEquals(listOf(Status.LOADING, Status.OK), defaults.values().map { it.status })
        assertEquals(listOf("qw_wallet_rub:false", "qw_wallet_usd:true"), shown())

        val opened = storage.observeState().test()
        storage.requestNewAccount("qw_wallet_eur")
        assertEquals(listOf(Status.LOADING, Status.OK), opened.values().map { it.status })
        // Setting the default reloads the accounts; opening an account reloads them and then
        // fetches offers. All calls use the session login without its plus sign.
        assertEquals(listOf("accounts 79001234567", "default 79001234567 qw_wallet_usd", "accounts 79001234567",
                "create 79001234567 qw_wallet_eur", "accounts 79001234567", "offers 79001234567"), calls)
    }

    @Test
    fun refusalsReachTheScreenAndKeepTheBalances() {
        storage.requestLoading(true)
        // Only writes fail; getAccounts still answers, so the balances loaded above remain.
        refuse = true
        val defaults = storage.defaultAccountState.test()
        storage.requestSetDefaultAccount("qw_wallet_usd")
        // The stream's last value carries the server's error.
        assertEquals("refused", defaults.values().last().error?.message)
        assertEquals(listOf("qw_wallet_rub:true", "qw_wallet_usd:false"), shown())
        val opened = storage.observeState().test()
        storage.requestNewAccount("qw_wallet_eur")
        // Opening the account ends in ERROR on the state stream.
        assertEquals(Status.ERROR, opened.values().last().status)
    }
}
