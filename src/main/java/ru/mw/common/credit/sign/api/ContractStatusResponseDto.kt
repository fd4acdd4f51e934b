/*
 * Serializable enum naming the five contract states a status response can report.
 */
package ru.mw.common.credit.sign.api

import kotlinx.serialization.Serializable

@Serializable
enum class ContractStatusResponseDto {
    DRAFT,
    SIGNED,
    ACTIVE,
    CLOSED,
    TERMINATED
}
