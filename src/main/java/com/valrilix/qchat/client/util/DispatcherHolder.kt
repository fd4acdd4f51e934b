package com.valrilix.qchat.client.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

public object DispatcherHolder {
    public fun getCoroutineScope(): CoroutineDispatcher {
        // Each call returns the shared default dispatcher, with no caching here.
        return Dispatchers.Default
    }
}
