/*
 * Combines a previous and a next view state into the state to keep.
 */
package ru.mw.common.viewmodel

fun interface StateReducer<ViewState> {
    fun reduce(prev: ViewState, next: ViewState): ViewState
}
