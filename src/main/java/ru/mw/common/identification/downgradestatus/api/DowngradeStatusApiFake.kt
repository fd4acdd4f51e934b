/*
 * Implements DowngradeStatusApi with canned answers after fixed delays. Availability is always
 * true, creation always returns one fixed operation id, and confirmation echoes the given
 * operation id. Status polls share one counter held by the instance, so results depend on how many
 * polls came before, across all persons and operations.
 */
package ru.mw.common.identification.downgradestatus.api

import kotlinx.coroutines.delay
import ru.mw.common.identification.downgradestatus.api.model.DowngradeStatus
import ru.mw.common.identification.downgradestatus.api.model.IdentificationDowngradeConfirmationResponseDto
import ru.mw.common.identification.downgradestatus.api.model.IdentificationDowngradeInitiateResponseDto
import ru.mw.common.identification.downgradestatus.api.model.IdentificationDowngradeOperationDto
import ru.mw.common.identification.downgradestatus.api.model.IdentificationDowngradeStatusResponseDto
import ru.mw.common.identification.downgradestatus.api.model.PersonDowngradeStatusDto

class DowngradeStatusApiFake: DowngradeStatusApi {
    /**
     * Counts status calls for the instance's whole life and is never reset, so a second downgrade
     * on the same instance gets Success on its first poll.
     */
    private var statusPollCount = 0
    private val operationId = "downgradeOperationId"

    override suspend fun getIdentificationDowngradeAvailability(
        personId: String,
        targetIdentificationLevel: String
    ): PersonDowngradeStatusDto {
        delay(2000)
        return PersonDowngradeStatusDto(true)
    }

    override suspend fun createIdentificationDowngradeOperation(
        personId: String,
        targetIdentificationLevel: String
    ): IdentificationDowngradeInitiateResponseDto {
        delay(2000)
        // Gives the same operation id whatever the person or level; the second field is always
        // null.
        return IdentificationDowngradeInitiateResponseDto(operationId, null)
    }

    override suspend fun getIdentificationDowngradeStatus(
        personId: String,
        downgradeOperationId: String
    ): IdentificationDowngradeStatusResponseDto {
        delay(500)
        // Reports success only after the third poll
        statusPollCount++
        return if (statusPollCount > 2) {
            IdentificationDowngradeStatusResponseDto(IdentificationDowngradeOperationDto(
                downgradeOperationId, DowngradeStatus.Success
            ))
        } else IdentificationDowngradeStatusResponseDto(IdentificationDowngradeOperationDto(
            downgradeOperationId, DowngradeStatus.InProgress
        ))
    }

    override suspend fun confirmIdentificationDowngradeOperation(
        personId: String,
        downgradeOperationId: String,
        confirmationId: String
    ): IdentificationDowngradeConfirmationResponseDto {
        delay(2000)
        // Ignores the person id and the confirmation id and only echoes the operation id.
        return IdentificationDowngradeConfirmationResponseDto(downgradeOperationId)
    }
}
