package ru.valrilix.api.qw.cards.models

import java.time.ZonedDateTime

/**
 * Результат изменения ПИН кода
 */
data class PinChangeResult(
        val status: OperationStatus,
        val error: String?,
        val errorCode: String?,
        val nextTry: ZonedDateTime?,
        val hoursLimit: Int?
)
