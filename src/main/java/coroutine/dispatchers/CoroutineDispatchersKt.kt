package coroutine.dispatchers

import kotlinx.coroutines.Dispatchers

/**
 * All three functions return the result of the same call, Dispatchers.Main.
 */
fun ioDispatcher() =
    Dispatchers.Main

fun defaultDispatcher() =
    Dispatchers.Main

fun mainDispatcher() =
    Dispatchers.Main
