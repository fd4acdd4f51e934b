package app.statement

import android.net.Uri
import cards.list.state.ListState
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.io.InputStream
import ru.mw.exchange.usecase.UseCase
import ru.mw.history.model.filter.item.DateFilter
import ru.mw.utils.AppHolder
import ru.mw.utils.FileShare
import ru.mw.utils.Utils

class StatementLoader(
    private val requestStatement: (start: String, end: String, cardId: Long) -> Observable<InputStream>,
    private val dateFilterProvider: () -> DateFilter,
    private val onSuccessCallback: (Uri) -> Unit
) :
    UseCase<Long, ListState.LoaderState>() {

    /**
     * A loading state is emitted when each id arrives; after an error, onErrorReturn emits one
     * error state for that id and later ids are still handled.
     */
    override fun execute(input: Observable<Long>) =
        input
            .switchMap { id ->
                Observable.wrap(loadStatement(this, id))
                    .map { saveToPdf(it) }
                    .map { onSaved(this, it) }
                    .onErrorReturn { onError(it) }
                    .startWith(ListState.LoaderState(ListState.LoaderState.LoaderItems(), true))
            }

    companion object {

        private fun loadStatement(loader: StatementLoader, id: Long): ObservableSource<InputStream> {
            // The range is read when each id arrives, so the filter current at that moment is
            // used. DateFilter keeps the range in personId and nextTxnDate (the history API's startDate and endDate).
            val startDate = loader.dateFilterProvider().query.personId
            val endDate = loader.dateFilterProvider().query.nextTxnDate
            return loader.requestStatement(startDate, endDate, id)
        }

        // Every statement is saved under the same file name.
        private fun saveToPdf(stream: InputStream) =
            FileShare.saveStream(
                stream,
                "выписка_по_карте.pdf",
                AppHolder.getContext()
            )

        private fun onSaved(loader: StatementLoader, uri: Uri): ListState.LoaderState {
            loader.onSuccessCallback(uri)
            // An empty state after the callback replaces the loading state.
            return ListState.LoaderState()
        }

        private fun onError(throwable: Throwable): ListState.LoaderState {
            Utils.logThrowable(throwable)
            return ListState.LoaderState(error = throwable)
        }
    }
}
