package ru.mw.common.viewmodel

/**
 * The name the compose activities give to [ViewModelSource]: what builds their view model.
 */
typealias ViewModelCreator<VM> = ViewModelSource<VM>
