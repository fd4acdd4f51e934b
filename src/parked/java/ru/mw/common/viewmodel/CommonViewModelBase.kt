package ru.mw.common.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow

/**
 * Subclasses must implement getAltViewState even when they have only one state.
 */
abstract class CommonViewModelBase<Action, ViewState, Destination> : ViewModel() {
    abstract fun clearState()
    /**
     * onSetup, onStart and onStop are empty by default, so overriding is optional.
     */
    protected open fun onSetup() {}

    abstract fun getViewState(): Flow<ViewState>

    //TODO не использовать, если у вас нет 2 независимых состояний
    abstract fun getAltViewState(): Flow<ViewState>

    abstract fun getDestinations(): Flow<Destination>

    fun observeViewState(lifecycleOwner: LifecycleOwner, observer: (ViewState) -> Unit) =
        getViewState().observeWithLifecycle(lifecycleOwner, observer)

    //TODO не использовать, если у вас нет 2 независимых состояний
    fun observeAltViewState(lifecycleOwner: LifecycleOwner, observer: (ViewState) -> Unit) =
        getAltViewState().observeWithLifecycle(lifecycleOwner, observer)

    fun observeDestinations(lifecycleOwner: LifecycleOwner, observer: (Destination) -> Unit) =
        getDestinations().observeWithLifecycle(lifecycleOwner, observer)

    abstract fun dispatch(action: Action)

    open fun onStart() {}
    open fun onStop() {}

    /**
     * clearState runs here, when the ViewModel is cleared.
     */
    override fun onCleared() {
        clearState()
    }

}
