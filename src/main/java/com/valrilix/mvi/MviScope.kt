/*
 * Exposes Dispatchers.Main as a shared public top-level dispatcher.
 */
package com.valrilix.mvi

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

public val scope: CoroutineDispatcher = Dispatchers.Main
