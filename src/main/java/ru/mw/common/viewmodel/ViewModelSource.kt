/*
 * Passed to CommonViewModelFactory by the fragment helpers to supply the view model.
 */
package ru.mw.common.viewmodel

interface ViewModelSource<ViewModel : CommonViewModel<*, *, *>> {
    fun provideViewModel(): ViewModel
}
