/*
 * Lets a Flow turn an upstream error into one last emitted value, after which the flow completes.
 */
package com.valrilix.qchat.client.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

public fun <T> Flow<T>.onErrorReturn(block: (Throwable) -> T): Flow<T> = catch { cause ->
    emit(block(cause))
}
