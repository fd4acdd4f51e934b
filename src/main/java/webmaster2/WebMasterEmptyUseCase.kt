/*
 * Use case that emits no screen states. For each input it sends a WebMasterView.UnitSupplier event
 * and fires the analytics callback, then returns an empty inner stream.
 */
package webmaster2

import app.webmaster.state.WebMasterViewState
import io.reactivex.Observable
import ru.mw.analytics.modern.AnalyticsParamsSource
import ru.mw.cards.webmaster.view.WebMasterView
import ru.mw.exchange.usecase.UseCase
import app.single.EventSource

class WebMasterEmptyUseCase(
    val sendAction: (EventSource<*>) -> Unit,
    val analyticEventCallback: () -> Unit
) : UseCase<AnalyticsParamsSource, WebMasterViewState>() {

    override fun execute(input: Observable<AnalyticsParamsSource>): Observable<WebMasterViewState> =

        input
            .switchMap {
                // Both side effects run synchronously inside switchMap, once per upstream item,
                // before the empty result is returned.
                sendAction(WebMasterView.UnitSupplier())
                analyticEventCallback()
                Observable.empty<WebMasterViewState>()
            }
}
