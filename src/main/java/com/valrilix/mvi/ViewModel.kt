package com.valrilix.mvi

import androidx.lifecycle.viewModelScope as lifecycleViewModelScope
import kotlinx.coroutines.CoroutineScope

/**
 * Base ViewModel that provides a viewModelScope tied to the lifecycle of the ViewModel,
 * ensuring that any coroutines launched within the viewModelScope are automatically
 * cancelled when the ViewModel is cleared.
 */
public abstract class ViewModel : androidx.lifecycle.ViewModel() {

    /**
     * A coroutine scope that is tied to the lifecycle of this ViewModel.
     * This scope will automatically be cancelled when the ViewModel is cleared.
     */
    public val viewModelScope: CoroutineScope
        get() = lifecycleViewModelScope

    /**
     * Start hook for subclasses. Does nothing by default.
     */
    protected open fun onStart() {}

    /**
     * Stop hook for subclasses. Does nothing by default.
     */
    protected open fun onStop() {}

    /**
     * Called when the ViewModel is cleared. Does nothing by default.
     */
    override fun onCleared() {
    }
}
