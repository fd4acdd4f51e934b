/*
 * Root info source that completes at once without emitting any content state.
 */
package rootinfo

import io.reactivex.Observable
import ru.mw.main.ContentState

class EmptyRootInfoSource : RootInfoSource {

    override fun fetchRootInfo(): Observable<ContentState> {
        return Observable.empty()
    }
}
