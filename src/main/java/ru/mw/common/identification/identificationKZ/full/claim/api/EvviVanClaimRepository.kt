/*
 * Declares the suspending calls behind the identification claim: submitting an application from
 * two passport page images, a person id and user input, and validating one page image by its page
 * type.
 */
package ru.mw.common.identification.identificationKZ.full.claim.api

import ru.mw.common.identification.identificationKZ.full.claim.api.model.KzIdentificationApplicationResponseDto
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.usecase.PassportPageType

interface EvviVanClaimRepository {
    suspend fun submitApplication(
        passportMainPage: ByteArray,
        passportRegistrationAddressPage: ByteArray,
        personId: String,
        userInput: EvviVanUserInputDto,
    ): KzIdentificationApplicationResponseDto

    suspend fun validateDocument(
        personId: String,
        doc: ByteArray,
        type: PassportPageType
    )
}
