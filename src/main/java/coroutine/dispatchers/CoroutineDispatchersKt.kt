package coroutine.dispatchers

import kotlinx.coroutines.Dispatchers

/**
 * Each function returns the dispatcher that its name refers to.
 */
fun ioDispatcher() =
    Dispatchers.IO

fun defaultDispatcher() =
    Dispatchers.Default

fun mainDispatcher() =
    Dispatchers.Main
