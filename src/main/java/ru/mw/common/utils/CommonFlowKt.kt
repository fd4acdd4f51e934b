/*
 * Extension that wraps any Flow in a CommonFlow without changing its values.
 */
package ru.mw.common.utils

import kotlinx.coroutines.flow.Flow

fun <T> Flow<T>.toCommonFlow(): CommonFlow<T> {
    return CommonFlow(this)
}
