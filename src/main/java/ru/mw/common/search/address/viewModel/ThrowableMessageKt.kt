/*
 * Picks user-facing error text from a possibly null throwable, falling back to a fixed message.
 */
package ru.mw.common.search.address.viewModel

import error.ErrorBodyProvider

fun Throwable?.getErrorMessage(): String {
    val defaultMessage = "Что-то пошло не так, попробуйте обновить позднее"
    // The cause's error body wins over any plain message.
    return when (val cause = this?.cause) {
        is ErrorBodyProvider -> cause.errorBody.userMessage ?: defaultMessage
        else -> {
            (this?.message ?: cause?.message) ?: defaultMessage
        }
    }
}
