package ru.mw.contentproviders

import android.accounts.Account
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mw.favourites.model.FavouritePayment
import ru.mw.repositories.favourites.LocalFavouritesRepository
import ru.mw.repositories.reports.DatabaseReportsDataStore

/** J107: local app data through the ru.mw content provider — favourites stay with their account and are found by title; no reports read as an empty list. */
@RunWith(RobolectricTestRunner::class)
class DatasetProviderTest {

    private val app = RuntimeEnvironment.getApplication()
    private val me = Account("+79123456789", "ru.mw")

    @Test
    fun favouritesStayWithTheirAccountAndAreFoundByTitle() {
        val mine = LocalFavouritesRepository(app, me)
        mine.saveFavourite(FavouritePayment().apply {
            id = "17"; title = "Мама МТС"; setProviderId(1L); addExtra("account", "+7 912 345-67-89")
        })
        val found = mine.findPayment("1", "79123456789").toBlocking().single()
        assertEquals("Мама МТС", found.title)
        assertEquals("17", found.id)
        assertNull(LocalFavouritesRepository(app, Account("+79000000000", "ru.mw")).findPayment("1", "79123456789").toBlocking().single())
        val search = Uri.parse("content://ru.mw/favourites_search/${Uri.encode(me.name)}/mama")
        app.contentResolver.query(search, null, null, null, null)!!.use { assertEquals(1, it.count) }

        mine.deleteFavourite("17")
        assertNull(mine.findPayment("1", "79123456789").toBlocking().single())
    }

    @Test
    fun accountWithoutReportsReadsAsEmpty() {
        var reports: List<Any>? = null
        DatabaseReportsDataStore(app, me, Bundle()).queryReports().subscribe { reports = it }
        val end = System.currentTimeMillis() + 3000
        while (reports == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(emptyList<Any>(), reports)
    }
}
