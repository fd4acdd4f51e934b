/*
 * Declares loading of nullable PriorityData, with a force flag, plus setting auto-renewal and a
 * reset() call.
 */
package app.priority

import io.reactivex.Observable
import io.reactivex.Single

import ru.mw.priority.PriorityData

interface PriorityRepository {
    fun getPriority(force: Boolean): Observable<PriorityData?>

    fun observeAutoRenewal(isAutoRenewal: Boolean): Single<Unit>

    fun reset()
}
