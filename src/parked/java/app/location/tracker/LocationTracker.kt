package app.location.tracker

import android.location.Location
import io.reactivex.Observable
import io.reactivex.subjects.b_2

/**
 * Whatever publishLocation pushes is emitted to subscribers of locationStream.
 */
class LocationTracker {

    private val locationSubject: b_2<Location> = b_2.p8<Location>()
    /**
     * Exposed as Observable so the subject's onNext stays out of callers' view.
     */
    val locationStream: Observable<Location>
        get() = locationSubject

    fun publishLocation(location: Location) {
        locationSubject.onNext(location)
    }

}
