/*
 * Turns a failure into a SignContractError for the screens. Both mappers inspect the throwable's
 * cause, not the throwable itself.
 */
package ru.mw.common.credit.sign.logic

import error.ErrorBodyProvider
import ru.mw.common.credit.sign.api.SignContractApiErrorDescriptor

/**
 * Any cause carrying an error body becomes BlockingError, whatever its code. A null receiver, a
 * null cause or any other cause becomes SimpleError with the cause's message or a fixed fallback
 * text.
 */
internal fun Throwable?.toErrorState(): SignContractLogic.SignContractError {
    return when (val cause = this?.cause) {
        is ErrorBodyProvider -> {
            SignContractLogic.SignContractError.BlockingError(cause.errorBody)
        }
        else -> SignContractLogic.SignContractError.SimpleError(cause?.message ?: "Неизвестная ошибка")
    }
}

internal fun Throwable?.toBlockingErrorState(): SignContractLogic.SignContractError {
    return when (val cause = this?.cause) {
        is ErrorBodyProvider -> {
            val body = cause.errorBody
            // A null errorCode is checked as "", so it is blocking only if BLOCKING_ERROR contains
            // the empty string. Otherwise the body becomes NonBlockingError.
            if (SignContractApiErrorDescriptor.BLOCKING_ERROR.contains(body.errorCode ?: "")) {
                SignContractLogic.SignContractError.BlockingError(body)
            } else {
                SignContractLogic.SignContractError.NonBlockingError(body)
            }
        }
        else -> SignContractLogic.SignContractError.SimpleError(cause?.message ?: "Неизвестная ошибка")
    }
}

// A missing pack counts as "not empty"; only an existing pack without text is empty
internal fun SmsErrorPack?.isErrorTextEmpty(): Boolean{
    return  this != null && this.errorText.isNullOrEmpty()
}
