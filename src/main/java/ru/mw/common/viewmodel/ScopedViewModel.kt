package ru.mw.common.viewmodel

/**
 * The name some screens give to [ViewModelSource]: what builds their view model.
 */
typealias ScopedViewModel<VM> = ViewModelSource<VM>
