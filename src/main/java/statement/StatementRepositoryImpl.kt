/*
 * Loads card statements for the signed-in account as a byte stream.
 */
package statement

import io.reactivex.Observable
import java.io.InputStream
import ru.mw.authentication.objects.AuthSession
import ru.mw.qiwiwallet.networking.network.NotAuthenticatedException

class StatementRepositoryImpl(
        private val supportServiceApi: StatementApi,
        val accountStorage: AuthSession
) :StatementRepository {

    /**
     * accountDigits serves as the person id and must parse as a Long, or toLong throws. When it is
     * null, the Observable fails with NotAuthenticatedException and no request is made.
     */
    override fun loadStatementStream(dateFrom: String, dateTo: String, cardId: Long): Observable<InputStream> =
            accountStorage.accountDigits?.let { accountDigits ->
                supportServiceApi.loadStatement(accountDigits.toLong(), cardId, dateFrom, dateTo)
                        .map { it.byteStream() }
            } ?: Observable.error(NotAuthenticatedException())
}
