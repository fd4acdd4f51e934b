package ru.mw.common.analytics.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * All three pools are Dispatchers.IO, suited to blocking work.
 */
internal fun getDbDispatcher(): CoroutineDispatcher = Dispatchers.IO

internal fun getLoggerDispatcher(): CoroutineDispatcher = Dispatchers.IO

internal fun getNetworkDispatcher(): CoroutineDispatcher = Dispatchers.IO
