/*
 * Contract that supplies TermsSources as an RxJava 2 Observable.
 */
package replenishment

import io.reactivex.Observable
import ru.mw.jalvanex.TermsSources

interface TermsService {

	fun getTerms(): Observable<TermsSources>
}
