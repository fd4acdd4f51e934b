/*
 * Stands in for CalnoRelService in the mobile identification flow, so each step can be made to
 * return a preset result or throw a preset error. Each implemented method reads only its own
 * constructor-supplied FakeRequest, and this class keeps no state of its own, so calls may come in
 * any order and repeat freely. The companion object holds the presets, which serve as the
 * parameter defaults and as the alternatives tests pass in.
 */
package ru.mw.common.identification.mobileIdentification.api

import ru.mw.common.base.error.CommonCustomException
import ru.mw.common.base.error.CommonErrorBody
import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest
import ru.mw.common.fake.ThrowableFakeRequest
import ru.mw.common.identification.megafon.gettingData.model.MobilePersonData
import ru.mw.common.identification.megafon.postingMobileAuthCode.model.AuthCodeRequest
import ru.mw.common.identification.megafon.postingMobileAuthCode.model.OperationId
import ru.mw.common.identification.megafon.updateAddress.model.UpdatePersonAddressResponse
import ru.mw.common.identification.megafon.updateAddress.model.UpdatePersonDataRequest
import ru.mw.common.identification.mobileIdentification.api.model.InitCalnoRelConformationResponse
import ru.mw.common.identification.mobileIdentification.api.model.InitCalnoRelResponseDtoV2
import ru.mw.common.identification.mobileIdentification.api.model.Megafon
import ru.mw.common.identification.mobileIdentification.api.model.Mts
import ru.mw.common.identification.mobileIdentification.api.model.OperationDataResponseDto

/**
 * Fake CalnoRelService. Each call ignores its arguments and returns whatever its injected
 * FakeRequest yields. The defaults form a success path, so tests override only the step whose
 * failure they need, using the presets below.
 */
class MobileIdentificationFakeApi(
    private val identificationOperationResponse: FakeRequest<InitCalnoRelResponseDtoV2> = mtsOperationSuccess,
    private val identificationConfirmationResponse: FakeRequest<InitCalnoRelConformationResponse> = confirmationSuccess,
    private val validationResponse: FakeRequest<Unit> = validationSuccess,
    private val operationDataResponse: FakeRequest<OperationDataResponseDto> = operationDataMegafon,
    private val personDataResponse: FakeRequest<MobilePersonData> = personDataSuccess,
) : CalnoRelService {

    /**
     * Presets are single vals, so every fake built from them shares the same FakeRequest instance.
     */
    companion object {

        /**
         * Default for initIdentification: the MTS branch, where Mts takes no argument.
         */
        val mtsOperationSuccess = ResponseFakeRequest(
            InitCalnoRelResponseDtoV2("", Mts),
        )

        /**
         * Megafon variant of the init result. Unlike Mts, Megafon carries its own argument.
         */
        val megafonOperationSuccess = ResponseFakeRequest(
            InitCalnoRelResponseDtoV2("", Megafon(""))
        )

        /**
         * The thrown Throwable wraps the CommonCustomException as its cause, so code looking for
         * the error code must check the cause and not the thrown type.
         */
        val initOperationPhoneUnavailable = ThrowableFakeRequest<InitCalnoRelResponseDtoV2>(
            Throwable(
                CommonCustomException(
                    errorBody = CommonErrorBody(
                        errorCode = "identification.applications.phone-number.not-available",
                        userMessage = "message",
                    )
                )
            )
        )

        // Delay is passed explicitly here instead of using the default
        val confirmationSuccess = ResponseFakeRequest(
            InitCalnoRelConformationResponse(operationId = "1221"),
            0L
        )

        /**
         * A bare Throwable with no cause, so it carries no error code or user message for a
         * handler to read.
         */
        val confirmationError = ThrowableFakeRequest<InitCalnoRelConformationResponse>(
            Throwable()
        )

        /**
         * Unit result, so submitCode simply returns normally.
         */
        val validationSuccess = ResponseFakeRequest(Unit)

        /**
         * Same wrapping as the init error: the CommonCustomException with its code and user
         * message is the cause of the thrown Throwable.
         */
        val validationTooManyAttemptsError = ThrowableFakeRequest<Unit>(
            Throwable(
                CommonCustomException(
                    errorBody = CommonErrorBody(
                        errorCode = "identification.applications.mobile.confirmation-code.invalid",
                        userMessage = "Слишком много попыток. Начните идентификацию заново",
                    )
                )
            )
        )

        /**
         * Both operation data presets share one id and differ only in scenario and providerId,
         * which is null for MTS.
         */
        val operationDataMts = ResponseFakeRequest(
            OperationDataResponseDto(
                id = "mockOperationUid_1",
                scenario = "MTS",
                providerId = null
            )
        )

        /**
         * Default for getOperationData, with providerId 1.
         */
        val operationDataMegafon = ResponseFakeRequest(
            OperationDataResponseDto(
                id = "mockOperationUid_1",
                scenario = "Megafon",
                providerId = 1
            )
        )

        /**
         * The first three fields are filled and the last three are null, so callers must handle
         * the nullable ones.
         */
        val personDataSuccess = ResponseFakeRequest(
            MobilePersonData(
                "Иван",
                "Иванов",
                "Иванович",
                null,
                null,
                null
            )
        )

        /**
         * A generic error code, unlike the specific not-found code below, so tests can tell the
         * two error paths apart.
         */
        val personDataErrorCode = ThrowableFakeRequest<MobilePersonData>(
            Throwable(
                CommonCustomException(
                    errorBody = CommonErrorBody(
                        errorCode = "errorCode",
                        userMessage = "message",
                    )
                )
            )
        )

        val personDataNotFoundError = ThrowableFakeRequest<MobilePersonData>(
            Throwable(
                CommonCustomException(
                    errorBody = CommonErrorBody(
                        errorCode = "identification.applications.personal-data.not-found",
                        userMessage = "message",
                    )
                )
            )
        )
    }

    override suspend fun initIdentification(
        personId: String,
        redirectUrl: String,
        consentToPersonalDataProcessing: Boolean
    ): InitCalnoRelResponseDtoV2 {
        // request() runs again on every call, so repeated init attempts each get whatever the
        // FakeRequest yields at that moment.
        return identificationOperationResponse.request()
    }

    override suspend fun submitCode(personId: String, operationId: String, code: String) {
        // The result is discarded: the call's only effect is whether request() throws, which is
        // how validation failure is signalled.
        validationResponse.request()
    }

    override suspend fun initConformation(
        personId: String,
        operationId: String
    ): InitCalnoRelConformationResponse {
        // Used for the confirmation step; the default returns the operation id from
        // confirmationSuccess.
        return identificationConfirmationResponse.request()
    }

    override suspend fun getPersonData(personId: String, operationUid: String): MobilePersonData {
        // Returns the person data, or throws the preset error when a failing FakeRequest is
        // injected.
        return personDataResponse.request()
    }

    override suspend fun updatePersonAddress(
        personId: String,
        operationUid: String,
        request: UpdatePersonDataRequest,
    ): UpdatePersonAddressResponse {
        TODO("Not yet implemented")
    }

    override suspend fun cancelIdentification(personId: String, operationUid: String) {
        TODO("Not yet implemented")
    }

    override suspend fun sendAuthCode(
        personId: String,
        operationUid: String,
        authCodeRequest: AuthCodeRequest
    ): OperationId {
        TODO("Not yet implemented")
    }

    override suspend fun getOperationData(personId: String, operationId: String): OperationDataResponseDto {
        // Which scenario the caller sees depends on the preset injected; without an override it is
        // the Megafon one.
        return operationDataResponse.request()
    }
}
