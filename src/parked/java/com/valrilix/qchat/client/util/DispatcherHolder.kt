package com.valrilix.qchat.client.util

import kotlinx.coroutines.k1_2
import kotlinx.coroutines.n0_2

public object DispatcherHolder {
    public fun getCoroutineScope(): n0_2 {
        // Each call returns whatever k1_2.c() returns, with no caching here.
        return k1_2.c()
    }
}
