/*
 * Turns priority load and auto-renewal requests into one stream of ViewState.All for the view.
 * Each request is dispatched as a PriorityView action, run against PriorityRepository on the io
 * scheduler and emitted as partial states. scan folds those states through reduceState and
 * delivers the result on the main thread. Binding a view starts a forced load.
 */
package ru.mw.priority

import app.di2.Bindable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import scope.PresenterScope
import app.priority.PriorityRepository
import ru.mw.mvi.LoadState
import ru.mw.mvi.MviPresenter
import ru.mw.mvi.MviPresenter.MviView

@PresenterScope
class PriorityPresenter @Bindable constructor() : MviPresenter<PriorityView, PriorityPresenter.ViewState.All>() {
    @Bindable
    lateinit var model: PriorityRepository

    private val initialState = ViewState.All(null, false, null)

    override fun bindActions() {
        // switchMap drops a load still in flight when a newer ForceAction arrives.
        val firstlyData = bindAction(PriorityView.ForceAction::class.java).flatMap { it.events() }.switchMap { loadPriority(it) }
        val autoRenewal = bindAction(PriorityView.EnableAction::class.java).flatMap { it.events() }.flatMap { setPriorityEnabled(it) }

        val merged = Observable.merge(firstlyData, autoRenewal)
                .scan(initialState) { previousState, partialState -> reduceState(previousState, partialState) }
                .observeOn(AndroidSchedulers.mainThread())

        mergeActions(merged)
    }

    override fun bindView(view: PriorityView?) {
        super.bindView(view)
        // Each view binding triggers a forced load.
        dispatch(PriorityView.ForceAction(true))
    }

    override fun getView(): MviView<ViewState.All> {
        @Suppress("UNCHECKED_CAST")
        return mView as MviView<ViewState.All>
    }

    fun showLoading() {
        dispatch(PriorityView.ForceAction(true))
    }

    fun disableAutoRenewal() {
        dispatch(PriorityView.EnableAction(false))
    }

    fun enableAutoRenewal() {
        dispatch(PriorityView.EnableAction(true))
    }

    /**
     * Emits a loading state with null data first, then the loaded data. A failure becomes an error
     * state with null data, so the reducer keeps the last loaded data on screen.
     */
    private fun loadPriority(force: Boolean) =
            model.getPriority(force)
                    .subscribeOn(Schedulers.io())
                    .map { data -> toLoadedState(data) }
                    .startWith(ViewState.All(null, true, null))
                    .onErrorReturn { error -> toErrorState(error) }

    /**
     * Emits the requested value as loading first, then the same value settled. On success it also
     * queues a non-forced reload through hideLoading.
     */
    private fun setPriorityEnabled(enabled: Boolean): Observable<ViewState.AutoRenewal> {
        return model.observeAutoRenewal(enabled)
                .doOnSuccess { hideLoading(it) }
                .subscribeOn(Schedulers.io())
                .map { toAutoRenewalState(enabled, it) }
                .toObservable()
                .startWith(ViewState.AutoRenewal(enabled, true, null))
                .onErrorReturn { error -> toAutoRenewalErrorState(enabled, error) }
    }


    /**
     * Keeps the previous data unless the partial state carries some, and takes loading and error
     * from the partial state. Example: with auto-renewal off, AutoRenewal(true, true, null) turns
     * it on and sets loading. A failure AutoRenewal(false, false, e) then turns it back off and
     * sets error e.
     */
    private fun reduceState(previousState: ViewState, partialState: ViewState): ViewState.All {
        // The cast holds because scan is seeded with All and this method only returns All.
        var newState = ViewState.All((previousState as ViewState.All).data, partialState.isLoading, partialState.error)
        if (partialState.data != null) {
            when (partialState) {
                is ViewState.AutoRenewal -> {
                    // An auto-renewal value is dropped while no data has been loaded.
                    newState.data?.let {
                        newState = newState.copy(data = it.copy(isAutoRenewalEnabled = partialState.data!!))
                    }
                }
                is ViewState.All -> newState = newState.copy(data = partialState.data)
            }

        }

        return newState
    }

    private fun toLoadedState(data: PriorityData): ViewState.All {
        return ViewState.All(data, false, null)
    }

    private fun toErrorState(error: Throwable): ViewState.All {
        return ViewState.All(null, false, error)
    }

    private fun hideLoading(unit: Unit) {
        dispatch(PriorityView.ForceAction(false))
    }

    private fun toAutoRenewalState(enabled: Boolean, unit: Unit) =
            ViewState.AutoRenewal(enabled, false, null)

    // On failure the switch goes back to its previous value
    private fun toAutoRenewalErrorState(enabled: Boolean, error: Throwable) =
            ViewState.AutoRenewal(!enabled, false, error)

    /**
     * The shared fields let reduceState read any partial state, and each subclass narrows data.
     */
    sealed class ViewState(
            open val data: Any?,
            override val isLoading: Boolean,
            override val error: Throwable?
    ) : LoadState(isLoading, error) {

        data class All(
                override val data: PriorityData?,
                override val isLoading: Boolean,
                override val error: Throwable?
        ) : ViewState(data, isLoading, error)

        data class AutoRenewal(
                override val data: Boolean?,
                override val isLoading: Boolean,
                override val error: Throwable?
        ) : ViewState(data, isLoading, error)

    }
}
