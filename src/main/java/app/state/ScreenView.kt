/*
 * Declares a screen's view contract for an MVI setup whose state type is ListState, and nests 25
 * classes that each supply a one-shot Unit event stream. The interface adds parameterless,
 * Unit-returning commands for progress, errors, the keyboard, empty state, retry, dialogs, toasts
 * and navigation, plus one setButtonEnabled call that takes a flag. The nested EventSource<Unit>
 * classes share no state with the interface methods, and nothing here links a provider to any
 * ScreenView call.
 */
package app.state

import app.single.EventSource
import io.reactivex.Observable
import ru.mw.mvi.MviPresenter

/**
 * Rendering ListState comes from MviPresenter.MviView; the members below add direct commands on
 * top of that state type.
 */
interface ScreenView : MviPresenter.MviView<ListState> {

    /**
     * Every command from here to onClose, except setButtonEnabled, takes no arguments and returns
     * Unit, so an implementation must draw whatever it shows from its own state.
     */
    fun showProgress()

    fun showError()

    fun hideKeyboard()

    /**
     * Paired with hideEmptyState, as showDialog is with hideDialog; nothing here tracks
     * visibility, so a caller that shows must also hide again.
     */
    fun showEmptyState()

    fun hideEmptyState()

    fun showRetry()

    fun closeScreen()

    fun showDialog()

    fun hideDialog()

    fun showToast()

    fun onRefresh()

    fun onBack()

    /**
     * The only member with a parameter: true enables the button and false disables it.
     */
    fun setButtonEnabled(enabled: Boolean)

    fun onRetry()

    fun onClose()

    /**
     * The 25 providers below differ only in name. Each events() call runs Observable.n3 with Unit again,
     * and editing one provider leaves the others unchanged.
     */
    class UnitSignalProvider01 : EventSource<Unit> {
        // Observable.just(Unit) is cold, so each subscriber receives exactly one Unit and then
        // onComplete, with no error signalled.
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider02 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider03 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider04 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider05 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider06 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider07 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider08 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider09 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider10 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider11 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider12 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider13 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider14 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider15 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider16 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider17 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider18 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider19 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider20 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider21 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider22 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider23 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider24 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class UnitSignalProvider25 : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

}
