/*
 * Turns each (start, end) date pair into a DateFilter, hands it to onUpdate, and emits it wrapped
 * in a one-item DatePickerState.
 */
package app.statement

import cards.list.state.ListState
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.Date
import ru.mw.exchange.usecase.UseCase
import ru.mw.history.model.filter.item.DateFilter

class DateFilterUseCase(private val onUpdate: (DateFilter) -> Unit) :
    UseCase<Pair<*, *>, ListState.DatePickerState>() {

    override fun execute(input: Observable<Pair<*, *>>) =
        input
            .switchMap { updateDateFilter(this, it) }
            .map { wrapDateFilter(it) }

    companion object {

        private fun updateDateFilter(
            useCase: DateFilterUseCase,
            pair: Pair<*, *>
        ): ObservableSource<DateFilter> {
            // Both pair members must be Date; any other type throws ClassCastException inside
            // switchMap, which errors the stream.
            val filter = DateFilter().setDate(pair.first as Date, pair.second as Date)
            // onUpdate runs once per pair, before the filter is emitted.
            useCase.onUpdate(filter)
            return Observable.just(filter)
        }

        private fun wrapDateFilter(filter: DateFilter) =
            ListState.DatePickerState(ListState.DatePickerState.DatePickerItems().apply { add(filter) })
    }
}
