/*
 * Turns the statement screen's view actions into partial ListState streams and folds them into one
 * accumulated state for the view. At construction it builds a default window from the first day of
 * the previous month to now. onInit then dispatches the card id and that window, so card details
 * load and the filter is set before any user action. A date range action replaces the held
 * dateFilter. A statement request reads that filter when it runs, loads the statement on the io
 * scheduler and hands the resulting file to the view.
 */
package ru.mw.cards.statement.presenter

import app.di2.Bindable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import scope.RuntimeMarker
import org.joda.time.DateTime
import ru.mw.cards.list.model.CardListModel
import ru.mw.cards.statement.view.StatementView
import ru.mw.history.model.filter.item.DateFilter
import ru.mw.mvi.MviPresenter
import ru.mw.utils.Pair2
import statement.StatementRepository
import app.statement.CardDetailsLoader
import app.statement.DateFilterUseCase
import app.statement.StatementLoader
import cards.list.state.ListState
import java.util.Date

@RuntimeMarker
class CardStatementPresenter @Bindable constructor(
        private val cardListModel: CardListModel,
        private val supportServiceModel: StatementRepository
) : MviPresenter<StatementView, ListState>() {


    val selectedDates: Pair2<Date, Date>?
        get() = dateFilter.dates

    private val dateRange: Pair<Date, Date>
    private var dateFilter: DateFilter

    init {
        // withDayOfMonth keeps the time of day, so on 15 March at 10:00 the window starts on 1
        // February at 10:00.
        val from = DateTime.now().withDayOfMonth(1).minusMonths(1).toDate()
        val to = DateTime.now().toDate()
        dateRange = Pair(from, to)
        dateFilter = DateFilter().setDate(dateRange.first, dateRange.second)
    }

    override fun onInit() {
        super.onInit()
        dispatch(StatementView.CardIdSupplier(mView.cardId))
        dispatch(StatementView.DateRangeSupplier(dateRange))
    }

    override fun bindActions() {

        val actions = ArrayList<Observable<ListState>>()

        val loadCard = bindAction(
                StatementView.CardIdSupplier::class.java,
                CardDetailsLoader(cardListModel)
        )
        actions.add(loadCard)

        val saveCard = bindAction(
                StatementView.DateRangeSupplier::class.java,
                DateFilterUseCase { filter -> dateFilter = filter }
        )
        actions.add(saveCard)

        val loadStatement = bindAction(
                StatementView.CardIdValueSupplier::class.java,

                StatementLoader(
                        { dateFrom, dateTo, cardId ->
                            supportServiceModel.loadStatementStream(dateFrom, dateTo, cardId).subscribeOn(Schedulers.io())
                        },

                        { dateFilter },

                        { file ->
                            mView.showFile(file)
                        }
                )
        )
        actions.add(loadStatement)




        val viewState = Observable.merge(actions)
                .scan(initialViewState(), ::reduceViewState)
        mergeActions(viewState)
    }

    private fun initialViewState(): ListState {
        return ListState.All()
    }


    /**
     * The next state's loading flag and error replace the previous ones outright, so an emission
     * without an error clears an earlier error. Its data, when present, replaces the held item of
     * the same runtime class, and the other items are kept.
     */
    private fun reduceViewState(prevState: ListState, nextState: ListState): ListState.All {

        // The cast holds because the scan is seeded with All and this reducer only returns All.
        val allState = prevState as ListState.All
        var changed = ListState.All(allState._data, nextState.isLoading, nextState.error)
        if (nextState.data != null) { //not only change loading
            changed = changed.replaceItem(nextState.data!!, nextState.data!!.javaClass)
        }

        return changed

    }

    override fun getMviView(): MviPresenter.MviView<ListState> {
        return mView
    }

}
