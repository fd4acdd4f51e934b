/*
 * Shares two coroutine dispatchers: the Default thread pool and the Main dispatcher. Both fields
 * are dispatchers, not scopes.
 */
package ru.mw.common.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object CoroutineScopes {
    val primaryScope: CoroutineDispatcher = Dispatchers.Default
    val secondaryScope: CoroutineDispatcher = Dispatchers.Main
}
