/*
 * Feeds intents straight into DeleteMeReceiver.onReceive and checks the effects through shared
 * stores. These are the MockQueue singleton, the settings, the providers table, the account
 * credentials holder, a static auto-login flag, and the activity Robolectric records as started.
 * Extras are given as string pairs, so each test builds exactly the intent the receiver reads.
 */
package ru.mw.deleteme

import android.accounts.Account
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.ChangePinActivity
import ru.mw.contentproviders.ProvidersRemoteProvider
import ru.mw.database.ProvidersTable
import ru.mw.utils.Utils

/** J113: QA broadcasts — one-off mocks queue until used or cleared; the providers wipe drops the catalog and its ETag; the account store is cleared; the pin extra opens the change-PIN screen. */
@RunWith(RobolectricTestRunner::class)
class DeleteMeReceiverTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun send(vararg extras: Pair<String, String>) =
            DeleteMeReceiver().onReceive(app, Intent().apply { extras.forEach { putExtra(it.first, it.second) } })

    @Test
    fun oneOffMockServesOneMatchingRequestAndClears() {
        // The queued mock matches the identification request URL below but not the cards URL.
        send("oneoff" to "identification--1", "body" to "{\"x\":1}", "message" to "OK")
        val url = "https://edge.example/identification/v1/persons/7"
        assertFalse(MockQueue.getInstance().hasMatching("https://edge.example/cards"))
        assertEquals("{\"x\":1}", MockQueue.getInstance().pollMatching(url).body)
        assertNull(MockQueue.getInstance().pollMatching(url)) // one-off: gone once used
        // This mock is queued and then cleared before use, so nothing matches it afterwards.
        send("oneoff" to "sinap--1", "body" to "{}")
        send("oneoff" to "clearOneOff")
        assertFalse(MockQueue.getInstance().hasMatching("https://edge.example/sinap/api"))
    }

    @Test
    fun providersWipeAndAccountClear() {
        // An ETag is saved and a provider row inserted first, so the wipe has something to remove
        // from both stores.
        Utils.saveSetting(ProvidersRemoteProvider.remoteVersionKey, "\"etag-1\"", app)
        app.contentResolver.insert(ProvidersTable.getUri(), ContentValues().apply { put("_id", 99); put("short_name", "МТС") })
        send("command" to "clearProvidersAllData")
        assertNull(Utils.getValueByKey(app, ProvidersRemoteProvider.remoteVersionKey, null))
        app.contentResolver.query(ProvidersTable.getUri(), null, null, null, null)!!.use { assertEquals(0, it.count) }

        val holder = AuthenticatedApplication.from(app).accountScopeHolder.authCredentialsHolder()
        holder.account = Account("+79123456789", "ru.mw.account")
        send("command" to "clearAccountStorage")
        assertNull(holder.account)

        // The flag is read before sending, so the check holds whatever value earlier tests left in
        // it.
        val autoLogin = DeleteMeReceiver.autoLoginEnabled
        send("command" to "toggle_autologin")
        assertTrue(autoLogin != DeleteMeReceiver.autoLoginEnabled)
    }

    @Test
    fun pinExtraOpensTheChangePinScreen() {
        send("pin" to "2468")
        // The started intent is resolved through the package manager, so the check is on the
        // activity it opens rather than on how the intent names it.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ChangePinActivity::class.java.name, app.packageManager.resolveActivity(started, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo.name)
    }
}
