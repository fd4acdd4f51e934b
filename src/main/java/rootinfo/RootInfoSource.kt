/*
 * Contract for supplying root info as an observable stream of content states.
 */
package rootinfo

import io.reactivex.Observable
import ru.mw.main.ContentState

interface RootInfoSource {
    fun fetchRootInfo(): Observable<ContentState>
}
