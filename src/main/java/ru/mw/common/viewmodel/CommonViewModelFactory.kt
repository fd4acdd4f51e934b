/*
 * ViewModelProvider factory that ignores modelClass and returns the component's provideViewModel
 * result, cast to the requested type T.
 */
package ru.mw.common.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CommonViewModelFactory<VM : CommonViewModel<*, *, *>, C : ViewModelSource<out VM>>(
    private val component: C
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return component.provideViewModel() as T
    }
}
