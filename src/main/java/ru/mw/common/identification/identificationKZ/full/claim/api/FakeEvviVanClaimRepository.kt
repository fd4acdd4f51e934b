/*
 * Implements the claim repository without any network: each call hands back whatever its injected
 * FakeRequest yields from request(), so callers can be driven through success, thrown exceptions
 * and server-style error bodies. By default, validation succeeds and submission fails with the
 * data.is.not.valid error. The last submitted user input is kept for later inspection.
 */
package ru.mw.common.identification.identificationKZ.full.claim.api

import ru.mw.common.base.error.CommonCustomException
import ru.mw.common.base.error.CommonErrorBody
import ru.mw.common.fake.ExceptionFakeRequest
import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest
import ru.mw.common.fake.ThrowableFakeRequest
import ru.mw.common.identification.identificationKZ.full.claim.api.model.KzIdentificationApplicationResponseDto
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.usecase.PassportPageType

internal class FakeEvviVanClaimRepository(
    private val validateRequest: FakeRequest<Unit> = validateSuccess,
    private val createApplicationRequest: FakeRequest<KzIdentificationApplicationResponseDto> = createApplicationDataNotValid,
) : EvviVanClaimRepository {

    /**
     * Null until submitApplication is first called, then holds the most recent input passed in.
     */
    var userInput: EvviVanUserInputDto? = null

    override suspend fun submitApplication(
        passportMainPage: ByteArray,
        passportRegistrationAddressPage: ByteArray,
        personId: String,
        userInput: EvviVanUserInputDto,
    ): KzIdentificationApplicationResponseDto {
        // Stored before the request runs, so the input is captured even when the preset throws.
        this.userInput = userInput
        return createApplicationRequest.request()
    }

    /**
     * Page bytes, type and person id are ignored, so every page gets the same result.
     */
    override suspend fun validateDocument(
        personId: String,
        doc: ByteArray,
        type: PassportPageType
    ) = validateRequest.request()

    /**
     * Presets for the constructor; the two error-body presets differ only in their code and
     * message, letting callers hit distinct error branches.
     */
    companion object {
        val validateSuccess = ResponseFakeRequest(Unit)
        val createApplicationSuccess = ResponseFakeRequest(KzIdentificationApplicationResponseDto("123456789"))
        val createApplicationException = ThrowableFakeRequest<KzIdentificationApplicationResponseDto>(Exception("exception!"))
        val validateException = ThrowableFakeRequest<Unit>(Exception("exception!"))
        val validateValidationError =
            ExceptionFakeRequest<Unit>(CommonCustomException(0, CommonErrorBody(null, "Попробуйте добавить ещё раз", "identification.applications.validation-error")))
        val createApplicationValidationError =
            ExceptionFakeRequest<KzIdentificationApplicationResponseDto>(CommonCustomException(0, CommonErrorBody(null, null, "identification.applications.validation-error")))
        // Default for createApplicationRequest, so a plain constructor call makes every submission
        // fail.
        val createApplicationDataNotValid =
            ExceptionFakeRequest<KzIdentificationApplicationResponseDto>(CommonCustomException(0, CommonErrorBody(null, null, "data.is.not.valid")))
    }
}
