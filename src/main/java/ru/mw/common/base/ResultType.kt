/*
 * Serializable sealed set of three result states: success, waiting and error.
 */
package ru.mw.common.base

import kotlinx.serialization.Serializable

@Serializable
sealed class ResultType {
    @Serializable
    object Success: ResultType()

    @Serializable
    object Waiting: ResultType()

    @Serializable
    object Error: ResultType()
}
