package ru.mw.common.viewmodel

/**
 * The name some view models give to [StateReducer]: merges the previous state with the next one.
 */
typealias Reducer<ViewState> = StateReducer<ViewState>
