/*
 * Checks that StatementRepositoryImpl asks StatementApi for a card's statement with the signed-in
 * account as the person id, and that without an account it fails with NotAuthenticatedException
 * before any request. A fake StatementApi records each call as text and answers with a short
 * PDF-like body, so one test can compare both the bytes returned and the calls made.
 */
package statement

import android.accounts.Account
import android.app.Application
import io.reactivex.Observable
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mw.authentication.objects.AuthSession
import ru.mw.qiwiwallet.networking.network.NotAuthenticatedException

/** J57: a card's statement — asked for the signed-in person's card and the period; without a signed-in wallet nothing is asked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatementRepositoryTest {

    private val asked = mutableListOf<String>()
    private val api = object : StatementApi {
        override fun loadStatement(prsId: Long, cardId: Long, dateFrom: String, dateTo: String): Observable<okhttp3.ResponseBody> {
            // Recording the person id, card id and period lets the asserts show which ids the
            // repository worked out from the session.
            asked += "$prsId/$cardId $dateFrom..$dateTo"
            return Observable.just("%PDF-1.4".toResponseBody())
        }
    }

    @Test
    fun theStatementIsAskedForThePersonsCardAndPeriodOnlyWhenSignedIn() {
        val signedIn = AuthSession().apply { setAccount(Account("+79123456789", "ru.mw")) }
        val pdf = StatementRepositoryImpl(api, signedIn).loadStatementStream("2026-11-01", "2026-12-16", 71001L).blockingFirst()
        assertEquals("%PDF-1.4", pdf.reader().readText())
        // The expected entry shows that the person id is the digits of the account name, without
        // its leading plus.
        assertEquals(listOf("79123456789/71001 2026-11-01..2026-12-16"), asked)

        val failed = StatementRepositoryImpl(api, AuthSession()).loadStatementStream("2026-11-01", "2026-12-16", 71001L).test()
        assertTrue(failed.errors().single() is NotAuthenticatedException)
        // The list still holds only the first call, so the session without an account failed
        // before the API was asked.
        assertEquals(1, asked.size)
    }
}
