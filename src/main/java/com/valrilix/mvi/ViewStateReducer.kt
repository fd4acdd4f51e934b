/*
 * Merges the previous and the newly produced view state into one, and can be written as a lambda.
 */
package com.valrilix.mvi

fun interface ViewStateReducer<ViewState> {
    fun reduce(prev: ViewState, next: ViewState): ViewState
}
