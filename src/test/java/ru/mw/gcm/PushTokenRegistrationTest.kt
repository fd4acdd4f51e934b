/*
 * Exercises the stored registration id in the preferences table and the registrar's handling of an
 * empty token. The first test writes an unrelated preference for the account and saves two tokens.
 * It then checks the latest one, checks that another account has none, confirms the unrelated
 * preference survives, and checks that deleting removes the token. The second subclasses
 * AbstractTokenRegistrar with a push service that returns an empty token, and expects the register
 * sync to fail and store nothing.
 */
package ru.mw.gcm

import android.content.ContentValues
import androidx.work.ListenableWorker
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mw.database.PreferencesTable

/** J104: push token — the registered id is kept per account (it picks register or recreate next time) apart from the account's other settings; an empty token is never registered. */
@RunWith(RobolectricTestRunner::class)
class PushTokenRegistrationTest {

    private val app = RuntimeEnvironment.getApplication()
    private val me = "+79123456789"

    @Test
    fun registeredIdIsKeptPerAccountApartFromItsOtherSettings() {
        // Written straight through the content resolver, so the token calls below must leave this
        // row in place.
        app.contentResolver.insert(PreferencesTable.getUri(), ContentValues().apply { put("account", me); put("key", "premium_user_status"); put("value", "VIP") })
        FirebaseTokenStorage.saveRegistrationId(app, "token-1", me)
        FirebaseTokenStorage.saveRegistrationId(app, "token-2", me) // a refreshed token replaces the stored one
        assertEquals("token-2", FirebaseTokenStorage.getRegistrationId(app, me))
        assertFalse(FirebaseTokenStorage.hasRegistrationId(app, "+79000000000"))
        // The key is quoted in the selection and the account is bound as an argument; the row must
        // still hold VIP.
        app.contentResolver.query(PreferencesTable.getUri(), null, "key = 'premium_user_status' AND account = ?", arrayOf(me), null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("VIP", it.getString(it.getColumnIndex("value")))
        }
        FirebaseTokenStorage.deleteRegistrationId(app, me)
        assertFalse(FirebaseTokenStorage.hasRegistrationId(app, me))
    }

    @Test
    fun emptyTokenFromThePushServiceIsNotRegistered() {
        val registrar = object : AbstractTokenRegistrar(app) {
            override fun fetchToken(extras: Map<String, *>): Single<String> = Single.just("") // the push service's answer
            override fun getProviderName() = "GCM"
            override fun retryToken(): Single<ListenableWorker.Result> = Single.just(ListenableWorker.Result.success())
        }
        // The returned Single is blocked on here, and failure is expected rather than success for
        // the empty token.
        assertEquals(ListenableWorker.Result.failure(), registrar.syncTokenWithExtras(mapOf("action" to "register")).blockingGet())
        // No id was saved for me in this test, so a stored id here could only have come from the
        // empty answer.
        assertFalse(FirebaseTokenStorage.hasRegistrationId(app, me))
    }
}
