/*
 * Relays published locations to subscribers through a BehaviorSubject. Each new subscriber first
 * gets the latest location, if any, and then every later one.
 */
package app.location.tracker

import android.location.Location
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class LocationTracker {

    private val locationSubject: BehaviorSubject<Location> = BehaviorSubject.create<Location>()
    val locationStream: Observable<Location>
        get() = locationSubject

    fun publishLocation(location: Location) {
        locationSubject.onNext(location)
    }

}
