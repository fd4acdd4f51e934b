/*
 * Exercises the app's content provider under Robolectric through repositories, table helpers and
 * raw content URIs. Each test writes rows and reads them back. Favourites and preferences are
 * stored per Account, so most tests use two accounts of the same type and check that writes,
 * updates and deletes for one leave the other's rows alone. Two tests wait on the main looper:
 * reports arrive asynchronously and are polled for up to three seconds, and bills are delivered on
 * the main thread after the IO scheduler is made immediate.
 */
package ru.mw.contentproviders

import android.accounts.Account
import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mw.database.BillsHashTable
import ru.mw.database.FavouritesTable
import ru.mw.database.PreferencesTable
import ru.mw.database.ProvidersTable
import ru.mw.favourites.model.FavouritePayment
import ru.mw.moneyutils.Money2
import ru.mw.network.variablesstorage.FavouriteStorage
import ru.mw.network.variablesstorage.QiwiVisaCardOrPlasticPaymentsResponseVariableStorage
import ru.mw.repositories.favourites.LocalFavouritesRepository
import ru.mw.repositories.reports.DatabaseReportsDataStore
import ru.mw.repositories.reports.ReportsTable
import ru.mw.utils.BillsUpdater
import ru.mw.utils.Utils
import java.math.BigDecimal
import java.util.Currency
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers

/** J107: local app data through the ru.mw content provider — favourites and per-account preferences stay with their account, favourites are found by title; no reports read as an empty list; refreshed plastic-card reports notify their list. */
@RunWith(RobolectricTestRunner::class)
class DatasetProviderTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Both accounts share a type, so only the name keeps their rows apart.
     */
    private val me = Account("+79123456789", "ru.mw")
    private val other = Account("+77011234567", "ru.mw")

    @Test
    fun favouritesStayWithTheirAccountAndAreFoundByTitle() {
        val mine = LocalFavouritesRepository(app, me)
        mine.saveFavourite(FavouritePayment().apply {
            // The account extra is stored formatted, but findPayment below finds it by provider 1
            // and bare digits.
            id = "17"; title = "Мама МТС"; setProviderId(1L); addExtra("account", "+7 912 345-67-89")
        })
        val found = mine.findPayment("1", "79123456789").toBlocking().single()
        assertEquals("Мама МТС", found.title)
        assertEquals("17", found.id)
        // An account without that favourite gets null for the same provider and number.
        assertNull(LocalFavouritesRepository(app, Account("+79000000000", "ru.mw")).findPayment("1", "79123456789").toBlocking().single())
        // The URI carries the URL-encoded account name and a Latin query, and the Cyrillic title
        // is still found as exactly one row.
        val search = Uri.parse("content://ru.mw/favourites_search/${Uri.encode(me.name)}/mama")
        app.contentResolver.query(search, null, null, null, null)!!.use { assertEquals(1, it.count) }

        mine.deleteFavourite("17")
        assertNull(mine.findPayment("1", "79123456789").toBlocking().single())
    }

    @Test
    fun accountWithoutReportsReadsAsEmpty() {
        var reports: List<Any>? = null
        DatabaseReportsDataStore(app, me, Bundle()).queryReports().subscribe { reports = it }
        // The loop idles the main looper every 10 ms for up to 3000 ms. If nothing came by then,
        // the assert fails on null.
        val end = System.currentTimeMillis() + 3000
        while (reports == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(emptyList<Any>(), reports)
    }

    @Test
    fun refreshingOneAccountsFavouritesKeepsTheOtherAccounts() {
        // The other account's favourite is saved first, so the refresh for me must not delete it.
        LocalFavouritesRepository(app, other).saveFavourite(FavouritePayment().apply { id = "5"; title = "Дом"; setProviderId(2L); addExtra("account", "7011234567") })
        val rub = Currency.getInstance("RUB")
        FavouriteStorage(me, app).apply {
            addFavourite(17L, "Мама МТС", 1L, "МТС", null, "9123456789", rub, Money2(rub, BigDecimal.TEN), hashMapOf(), null, null, null, null, null, null)
            saveAll()
        }
        // After saveAll, each account has exactly one favourite row.
        app.contentResolver.query(FavouritesTable.getUriForAccount(me), null, null, null, null)!!.use { assertEquals(1, it.count) }
        app.contentResolver.query(FavouritesTable.getUriForAccount(other), null, null, null, null)!!.use { assertEquals(1, it.count) }
    }

    @Test
    fun renamingOneAccountsFavouriteLeavesTheOtherAccountsFavouriteWithTheSameId() {
        LocalFavouritesRepository(app, other).saveFavourite(FavouritePayment().apply { id = "5"; title = "Дом"; setProviderId(2L); addExtra("account", "7011234567") })
        LocalFavouritesRepository(app, me).saveFavourite(FavouritePayment().apply { id = "5"; title = "Мама"; setProviderId(1L); addExtra("account", "9123456789") })
        // The where clause names only the favourite id that both accounts share, so only the
        // account URI keeps the update off the other row.
        app.contentResolver.update(FavouritesTable.getUriForAccount(me), ContentValues().apply { put("title", "Мама МТС") }, "favourite_id = 5", null)
        app.contentResolver.query(FavouritesTable.getUriForAccount(other), arrayOf("title"), null, null, null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("Дом", it.getString(0))
        }
    }

    @Test
    fun accountPreferencesAreReadWrittenAndDeletedForTheirAccountOnly() {
        val key = "autoupdate_reports"
        // valueOf returns null when no row matches the key.
        fun valueOf(account: Account) = app.contentResolver.query(PreferencesTable.getUriForAccount(account), arrayOf("value"), "key = ?", arrayOf(key), null)!!
                .use { if (it.moveToFirst()) it.getString(0) else null }
        app.contentResolver.insert(PreferencesTable.getUriForAccount(me), ContentValues().apply { put("key", key); put("value", "100") })
        assertNull(valueOf(other))
        app.contentResolver.insert(PreferencesTable.getUriForAccount(other), ContentValues().apply { put("key", key); put("value", "200") })
        app.contentResolver.update(PreferencesTable.getUriForAccount(other), ContentValues().apply { put("value", "300") }, "key = ?", arrayOf(key))
        // The update through the other account's URI leaves 100 for me.
        assertEquals("100", valueOf(me))

        Utils.deleteSettingForAccount(app, me, key)
        assertNull(valueOf(me))
        // The delete for me leaves the other account's 300.
        assertEquals("300", valueOf(other))
    }

    @Test
    fun aliasMobileListsTheMobileCategorysProviders() {
        val cr = app.contentResolver
        cr.insert(ProvidersTable.getUri(), ContentValues().apply { put("_id", 100); put("alias", "mobile") })
        cr.insert(ProvidersTable.getUri(), ContentValues().apply { put("_id", 1); put("short_name", "МТС") })
        // The relation row links provider 1 to the category aliased mobile at position 0, so the
        // alias URI lists that one provider.
        cr.bulkInsert(Uri.parse("content://ru.mw/category_provider_relative"), arrayOf(ContentValues().apply { put("category_id", 100); put("provider_id", 1); put("position", 0) }))
        cr.query(ProvidersTable.getAliasMobileUri(), null, null, null, null)!!.use { assertEquals(1, it.count) }
    }

    @Test
    fun refreshedPlasticCardReportsNotifyTheirList() {
        // The cursor is opened first, so its notification URI can be compared with the URIs the
        // refresh notifies.
        val list = app.contentResolver.query(ReportsTable.getReportsQvpUri(me), null, null, null, null)!!
        QiwiVisaCardOrPlasticPaymentsResponseVariableStorage(app, me, "qvp").deleteStaleRows()
        assertTrue(shadowOf(app.contentResolver).notifiedUris.any { it.uri == list.notificationUri })
        list.close()
    }

    @Test
    fun storedBillsReachTheMainThreadOnAnOpenCursorThatIsClosedAfter() {
        app.contentResolver.insert(BillsHashTable.uri, ContentValues().apply { put("bill_id", 7L) })
        RxJavaHooks.setOnIOScheduler { Schedulers.immediate() } // the query runs at once; the main thread reads it later
        val bills = BillsUpdater.observeBills(app, null)
        // The reset comes right after observeBills, so only the scheduler taken while the
        // observable is built is immediate, and the later subscription still uses it.
        RxJavaHooks.reset()
        var cursor: android.database.Cursor? = null
        var bill: Long? = null
        // Column 1 holds the bill id. The cursor is kept so the test can check it is closed once
        // delivered.
        bills.subscribe { cursor = it; bill = it.getLong(1) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(7L, bill)
        // The cursor is closed after delivery, so a subscriber has to read it inside the callback.
        assertTrue(cursor!!.isClosed)
    }
}
