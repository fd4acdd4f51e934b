package ru.mw.mvi

/**
 * Both getters are open. By default they return the constructor values, and error may be null.
 */
abstract class LoadState(private val isLoading: Boolean, private val error: Throwable?) {
    open fun getError() = error
    open fun isLoading() = isLoading

}
