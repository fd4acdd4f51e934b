/*
 * Contract for fetching a Money2 value for a QVC alias as an Observable.
 */
package app.welrarix

import io.reactivex.Observable
import ru.mw.history.api.Money2

interface QvcHistoryService {
    fun getQvcHistory(qvcAlias: String): Observable<Money2>
}
