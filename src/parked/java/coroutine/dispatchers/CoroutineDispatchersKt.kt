package coroutine.dispatchers

import kotlinx.coroutines.Dispatchers

/**
 * All three functions return the result of the same call, Dispatchers.c().
 */
fun ioDispatcher() =
    Dispatchers.c()

fun defaultDispatcher() =
    Dispatchers.c()

fun mainDispatcher() =
    Dispatchers.c()
