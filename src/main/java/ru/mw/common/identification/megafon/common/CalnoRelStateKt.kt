/*
 * Converts a throwable into an IdentException, using the error body whenever the throwable's cause
 * supplies one.
 */
@file:JvmName("CalnoRelStateKt")

package ru.mw.common.identification.megafon.common

import error.ErrorBodyProvider

fun Throwable?.toIdentException(checkBlocking: (String?) -> Boolean = { false }) = when (val cause = this?.cause) {
    is ErrorBodyProvider -> {
        val body = cause.errorBody
        // checkBlocking defaults to false, so without it every error that has a body becomes
        // NonBlocking.
        if (checkBlocking(body.errorCode)) IdentException.Blocking(body) else IdentException.NonBlocking(body)
    }

    else -> IdentException.Simple(this?.message ?: cause?.message ?: "Неизвестная ошибка")
}
