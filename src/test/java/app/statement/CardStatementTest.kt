/*
 * Checks StatementLoader over StatementRepositoryImpl with a fake StatementApi. For each card id
 * it receives, the loader reads the range from the filter supplier, streams the statement, saves
 * it and passes the file's Uri to a callback, emitting a loading state and then a result state.
 * The default time zone is forced to GMT+3 for each test and restored afterwards, so the requested
 * timestamps are fixed. `requests` and `saved` record what reached the server and the disk.
 */
package app.statement

import android.accounts.Account
import android.net.Uri
import io.reactivex.Observable
import java.io.File
import java.util.Calendar
import java.util.TimeZone
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.mw.authentication.objects.AuthSession
import ru.mw.history.model.filter.item.DateFilter
import ru.mw.qiwiwallet.networking.network.NotAuthenticatedException
import statement.StatementApi
import statement.StatementRepositoryImpl

/** J57: get a card statement — the chosen range is requested for the card and the PDF is saved for sharing. */
@RunWith(RobolectricTestRunner::class)
class CardStatementTest {

    /**
     * Field initialization captures the old default zone and then sets GMT+3; restoreZone puts the
     * old one back.
     */
    private val zone = TimeZone.getDefault().also { TimeZone.setDefault(TimeZone.getTimeZone("GMT+3")) }
    private val requests = mutableListOf<String>()
    private val api = object : StatementApi {
        override fun loadStatement(prsId: Long, cardId: Long, dateFrom: String, dateTo: String): Observable<ResponseBody> {
            requests += "$prsId/$cardId $dateFrom $dateTo"
            return Observable.just(ResponseBody.create(null, "%PDF-1.4 statement"))
        }
    }
    private val saved = mutableListOf<Uri>()

    private fun load(session: AuthSession): List<cards.list.state.ListState.LoaderState> {
        // day(d) is noon on March d in the forced zone; the asserted request shows the range
        // widened to whole days, from 00:00:00 on the 1st to 23:59:59 on the 31st, at +0300.
        val day = { d: Int -> Calendar.getInstance().apply { set(2024, Calendar.MARCH, d, 12, 0) }.time }
        val filter = DateFilter().setDate(day(1), day(31))
        val repo = StatementRepositoryImpl(api, session)
        // The three arguments are the load function, the filter supplier and the save callback.
        return StatementLoader({ from, to, id -> repo.loadStatementStream(from, to, id) }, { filter }, { saved += it })
                .execute(Observable.just(77L)).toList().blockingGet()
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun statementForTheRangeIsSavedAsPdf() {
        val states = load(AuthSession().apply { setAccount(Account("+7 912 345-67-89", "ru.mw")) })
        // Android writes the zone as +03:00, the JVM as +0300
        assertEquals("79123456789/77 2024-03-01T00:00:00+0300 2024-03-31T23:59:59+0300", requests.single().replace("+03:00", "+0300"))
        // One loading state, then one finished state.
        assertEquals(listOf(true, false), states.map { it.isLoading })
        assertEquals(null, states.last().error)
        // The saved Uri points to a file holding exactly the response body.
        assertEquals("%PDF-1.4 statement", File(saved.single().path!!).readText())
    }

    @Test
    fun aFailedRequestDoesNotStopTheNextOne() {
        var calls = 0
        // The first load fails and the second succeeds; the loader still handles the second card
        // id, so one file is saved and the last state has no error.
        val states = StatementLoader({ _, _, _ ->
            if (calls++ == 0) Observable.error(Exception()) else Observable.just("%PDF-1.4 statement".byteInputStream() as java.io.InputStream)
        }, { DateFilter().setDate(java.util.Date(), java.util.Date()) }, { saved += it }).execute(Observable.just(77L, 77L)).toList().blockingGet()
        assertEquals(1, saved.size)
        assertEquals(null, states.last().error)
    }

    @Test
    fun withoutAnAccountNothingIsRequestedAndTheErrorIsShown() {
        // With no account, the repository fails with NotAuthenticatedException and no request or
        // file is made.
        val states = load(AuthSession())
        assertTrue(requests.isEmpty() && saved.isEmpty())
        assertTrue(states.last().error is NotAuthenticatedException)
    }
}
