/*
 * Event source emitting the changed alias once, then completing immediately.
 */
package presets

import app.single.EventSource
import io.reactivex.Observable

data class PressSaveButton(val changedAlias: String) : EventSource<String> {
    override fun events(): Observable<String> {
        return Observable.just(changedAlias)
    }
}
