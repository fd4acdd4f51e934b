/*
 * Event source that emits the fixed name once and then completes.
 */
package presets

import app.single.EventSource
import io.reactivex.Observable

data class ForcePredefinedName(val predefinedName: String) : EventSource<String> {
    override fun events(): Observable<String> {
        return Observable.just(predefinedName)
    }
}
