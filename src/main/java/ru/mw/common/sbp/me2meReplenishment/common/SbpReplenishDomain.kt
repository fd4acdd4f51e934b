/*
 * Turns a possibly null error into a message for the user.
 */
package ru.mw.common.sbp.me2meReplenishment.common

import error.ErrorBodyProvider

fun Throwable?.toReplenishException(): String {
    // An ErrorBodyProvider cause gives its userMessage. Otherwise this message or the cause's is
    // used, else the fallback.
    val cause = this?.cause
    return when {
        cause is ErrorBodyProvider -> {
            cause
                .errorBody
                .userMessage ?: EMPTY_MESSAGE
        }
        else -> this?.message ?: cause?.message ?: EMPTY_MESSAGE
    }
}

private const val EMPTY_MESSAGE = "Что-о пошло не так, попробуйте обновить позднее"
