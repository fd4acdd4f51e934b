/*
 * Contract for fetching a card statement as an InputStream over a date range.
 */
package statement

import io.reactivex.Observable
import java.io.InputStream

interface StatementRepository {
    fun loadStatementStream(dateFrom: String, dateTo: String, cardId: Long): Observable<InputStream>
}
