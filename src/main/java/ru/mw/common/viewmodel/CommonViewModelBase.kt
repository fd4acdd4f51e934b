/*
 * Base ViewModel that exposes view state, an alternate state and navigation destinations as flows,
 * each observed through observeWithLifecycle with a LifecycleOwner. Actions come in through send,
 * and dispatch forwards to send unless a subclass overrides it. Subclasses implement clearState,
 * which onCleared calls when the ViewModel is cleared.
 */
package ru.mw.common.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow

abstract class CommonViewModelBase<Action, ViewState : Any, Destination : Any> : ViewModel() {
    abstract fun clearState()
    protected open fun onSetup() {}

    abstract val viewState: Flow<ViewState>

    //TODO не использовать, если у вас нет 2 независимых состояний
    abstract val altViewState: Flow<ViewState>

    abstract val destinations: Flow<Destination>

    fun observeViewState(lifecycleOwner: LifecycleOwner, observer: (ViewState) -> Unit) =
        viewState.observeWithLifecycle(lifecycleOwner, observer)

    //TODO не использовать, если у вас нет 2 независимых состояний
    fun observeAltViewState(lifecycleOwner: LifecycleOwner, observer: (ViewState) -> Unit) =
        altViewState.observeWithLifecycle(lifecycleOwner, observer)

    fun observeDestinations(lifecycleOwner: LifecycleOwner, observer: (Destination) -> Unit) =
        destinations.observeWithLifecycle(lifecycleOwner, observer)

    abstract fun send(action: Action)

    /**
     * Overriding this lets a subclass handle or filter an action before send sees it.
     */
    open fun dispatch(action: Action) = send(action)

    open fun onStart() {}
    open fun onStop() {}

    override fun onCleared() {
        clearState()
    }

}
