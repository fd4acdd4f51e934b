/*
 * Drives the wallet's Android account integration through Robolectric. One test binds the
 * authenticator service and asks it to add an account. It checks that another action gets no
 * binder and that the answer is a sign-in intent carrying the requested name. The other test
 * registers an account in the shadow AccountManager and in the account scope, then feeds the
 * application account-change callbacks. A list that still holds the account starts nothing, while
 * an empty list starts Main and clears the scope's account.
 */
package ru.mw.authentication

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.IAccountAuthenticator
import android.accounts.IAccountAuthenticatorResponse
import android.content.Intent
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mw.Main
import ru.mw.generic.QiwiApplication

/** J08: the wallet in Android's Accounts — adding one opens sign-in; removing the signed-in one logs out and restarts at home. */
@RunWith(RobolectricTestRunner::class)
class SystemAccountsTest {

    /**
     * Cast to QiwiApplication because the second test needs its accountScopeHolder and
     * onAccountsUpdated; the cast throws if the runner builds a different application class.
     */
    private val app = RuntimeEnvironment.getApplication() as QiwiApplication

    @Test
    fun addingFromSettingsOpensSignInWithTheGivenName() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER)
        // setupService creates the service through its lifecycle before onBind, so the binder
        // returned is the one the authenticator intent gets.
        val binder = Robolectric.setupService(AccountAuthenticatorService::class.java)
                .onBind(Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT))
        // A bare instance is enough to show that the action "other" gets a null binder.
        assertNull(AccountAuthenticatorService().onBind(Intent("other")))
        var result: Bundle? = null
        // The response stub only records the bundle; result is read right after addAccount
        // returns, so the answer must arrive through onResult during the call.
        IAccountAuthenticator.Stub.asInterface(binder).addAccount(object : IAccountAuthenticatorResponse.Stub() {
            override fun onResult(value: Bundle) { result = value }
            override fun onRequestContinued() = Unit
            override fun onError(errorCode: Int, errorMessage: String?) = Unit
        }, "ru.mw.account", null, null, Bundle().apply { putString(AccountManager.KEY_ACCOUNT_NAME, "+79001234567") })
        // Each `!!` fails the test if onResult never ran or the bundle holds no KEY_INTENT.
        val intent = result!!.getParcelable<Intent>(AccountManager.KEY_INTENT)!!
        assertEquals("ru.mw.action.AUTHENTICATE", intent.action)
        assertEquals("+79001234567", intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME))
    }

    @Test
    fun removingTheSignedInAccountLogsOutAndRestartsAtHome() {
        val account = Account("+79001234567", "ru.mw.account")
        shadowOf(AccountManager.get(app)).addAccount(account)
        // Makes this account the signed-in one, so the callbacks below have an account to look
        // for.
        app.accountScopeHolder.dismissComponent().setAccount(account)

        // While the signed-in account is still listed, no activity may start.
        app.onAccountsUpdated(arrayOf(account))
        assertNull(shadowOf(app).nextStartedActivity)

        // Empties the shadow manager first, so AccountManager agrees with the empty array passed
        // to the callback.
        shadowOf(AccountManager.get(app)).removeAllAccounts()
        app.onAccountsUpdated(emptyArray())
        // nextStartedActivity pops the queue, so this is the first start since the null check
        // above.
        assertEquals(Main::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertNull(app.accountScopeHolder.dismissComponent().account) // the account graph was dropped with the account
    }
}
