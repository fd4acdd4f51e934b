/*
 * Describes a suspending API for lowering a person's identification level in steps: check whether
 * a target level is available, create a downgrade operation, then poll its status and confirm it,
 * with the later calls addressing the operation by its id.
 */
package ru.mw.common.identification.downgradestatus.api

import ru.mw.common.identification.downgradestatus.api.model.IdentificationDowngradeConfirmationResponseDto
import ru.mw.common.identification.downgradestatus.api.model.IdentificationDowngradeInitiateResponseDto
import ru.mw.common.identification.downgradestatus.api.model.IdentificationDowngradeStatusResponseDto
import ru.mw.common.identification.downgradestatus.api.model.PersonDowngradeStatusDto

interface DowngradeStatusApi {
    suspend fun getIdentificationDowngradeAvailability(
        personId: String,
        targetIdentificationLevel: String
    ): PersonDowngradeStatusDto

    suspend fun createIdentificationDowngradeOperation(
        personId: String,
        targetIdentificationLevel: String
    ): IdentificationDowngradeInitiateResponseDto

    suspend fun getIdentificationDowngradeStatus(
        personId: String,
        downgradeOperationId: String
    ): IdentificationDowngradeStatusResponseDto

    /**
     * Takes a confirmation id on top of the operation id, and like every call here also carries
     * the person id.
     */
    suspend fun confirmIdentificationDowngradeOperation(
        personId: String,
        downgradeOperationId: String,
        confirmationId: String
    ): IdentificationDowngradeConfirmationResponseDto
}
