/*
 * Models identification errors as a closed, serializable set of cases, each exposing a message.
 * Simple, Validation and RetryNow take it directly; NonBlocking and Blocking take the
 * CommonErrorBody's userMessage, or a fixed default text when that is null.
 */
package ru.mw.common.identification.megafon.common

import kotlinx.serialization.Serializable
import ru.mw.common.base.error.CommonErrorBody
import ru.mw.common.credit.claim.screen.claim_common.quoteString

@Serializable
sealed class IdentException(
    val message: String
) {
    @Serializable
    data class Simple(val msg: String) : IdentException(msg) {
        /**
         * Overridden so the message prints through quoteString, not in the generated data-class
         * form.
         */
        override fun toString(): String = "IdentException.Simple(message=" + quoteString(message) + ")"
    }

    @Serializable
    data class Validation(val msg: String) : IdentException(msg) {
        override fun toString(): String = "IdentException.Validation(message=" + quoteString(message) + ")"
    }

    @Serializable
    data class NonBlocking(
        val error: CommonErrorBody
    ) : IdentException(
        error.userMessage ?: "Неизвестная ошибка"
    ) {
        override fun toString(): String = "IdentException.NonBlocking(error=$error)"
    }

    @Serializable
    data class Blocking(
        val error: CommonErrorBody
    ) : IdentException(
        error.userMessage ?: "Неизвестная ошибка"
    ) {
        override fun toString(): String = "IdentException.Blocking(error=$error)"
    }

    /**
     * Unlike the other cases, RetryNow keeps the generated data-class toString.
     */
    @Serializable
    data class RetryNow(
        val msg: String
    ) : IdentException(msg)

}
