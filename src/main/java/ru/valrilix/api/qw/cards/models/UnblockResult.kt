package ru.valrilix.api.qw.cards.models

import java.time.ZonedDateTime

/**
 * Результат запроса на разблокирование
 */
data class UnblockResult(
        val status: ResponseStatus,
        val confirmationId: String? = null, // идентификатор подтверждения
        val nextConfirmationRequest: ZonedDateTime? = null // время когда можно повторить подтверждение
)
