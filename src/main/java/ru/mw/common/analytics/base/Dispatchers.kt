/*
 * Separate dispatchers for database, logging and network work; all three return Dispatchers.IO,
 * sharing its thread pool.
 */
package ru.mw.common.analytics.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal val dbDispatcher: CoroutineDispatcher get() = Dispatchers.IO

internal val loggerDispatcher: CoroutineDispatcher get() = Dispatchers.IO

internal val networkDispatcher: CoroutineDispatcher get() = Dispatchers.IO
