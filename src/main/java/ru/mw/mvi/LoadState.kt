/*
 * Base for screen states that carry a loading flag and an optional error.
 */
package ru.mw.mvi

abstract class LoadState(open val isLoading: Boolean, open val error: Throwable?)
