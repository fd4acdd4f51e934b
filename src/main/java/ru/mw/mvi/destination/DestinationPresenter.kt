/*
 * Presenter base for MviPresenter that sends one-off navigation destinations to its view.
 * emitDestination pushes into a lifecycle-bound ReplaySubject. bindView subscribes the view's
 * showDestination to it, and unbindView disposes that subscription.
 */
package ru.mw.mvi.destination

import io.reactivex.disposables.Disposable
import ru.mw.mvi.MviPresenter
import ru.mw.utils.Utils
import ru.mw.utils.rx.ReplaySubject

/**
 * Базовый класс для [MviPresenter] с эвентом в виде [Destination]
 */
abstract class DestinationPresenter<View : DestinationView<ViewState, Destination>, ViewState, Destination : Any> : MviPresenter<View, ViewState>() {

    private var subscription: Disposable? = null
    /**
     * Built on first use by either bindView or emitDestination, with the presenter's lifecycle.
     */
    private val destinationSubject: ReplaySubject<Destination> by lazy { ReplaySubject.create<Destination>(lifecycle) }

    override fun bindView(view: View?) {
        super.bindView(view)
        getView()?.let {
            // Subscribes only when a view exists after super.bindView; errors go to
            // Utils.logThrowable.
            subscription = destinationSubject.subscribe({ dispatchDestination(this, it) }, { throwable -> logError(throwable) })
        }
    }

    override fun unbindView() {
        super.unbindView()
        subscription?.dispose()
    }

    /**
     * Looks the view up at delivery time, so nothing is shown while no view is bound.
     */
    private fun dispatchDestination(it: DestinationPresenter<View, ViewState, Destination>, destination: Destination) {
        it.getView()?.showDestination(destination)
    }

    private fun logError(throwable: Throwable) {
        Utils.logThrowable(throwable)
    }

    override fun getView(): DestinationView<ViewState, Destination>? {
        return mView
    }

    protected fun emitDestination(destination: Destination) {
        destinationSubject.onNext(destination)
    }
}
