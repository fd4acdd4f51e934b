/*
 * Holds a name in a BehaviorSubject, so name reads its latest value (null before any updateName)
 * and observeName replays it to new subscribers; lastUpdated is a nullable Long changed only
 * through its two setters.
 */
package app.di.account3

import rx.Observable
import rx.subjects.BehaviorSubject

class LandeNexStorage {

    private val nameSubject = BehaviorSubject.create<String>()
    var lastUpdated: Long? = null
        private set
        get() {
            return field
        }
    val name: String?
        get() = nameSubject.value

    fun observeName(): Observable<String> = nameSubject.asObservable()

    fun updateName(changedName: String) {
        nameSubject.onNext(changedName)
    }

    fun setLastUpdated(value: Long) {
        lastUpdated = value
    }

    fun setLastUpdatedOrNull(value: Long?) {
        lastUpdated = value
    }
}
