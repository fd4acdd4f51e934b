/*
 * A fake MobileIdentificationApi where each operation ignores its arguments and returns whatever
 * its injected FakeRequest yields from request(). Every constructor parameter defaults to a shared
 * instance in the companion object, so a caller overrides only the step it wants to change. Each
 * step has its own independent fake, so calls may come in any order.
 */
package ru.mw.common.identification.identificationWays.api

import ru.mw.common.base.error.CommonCustomException
import ru.mw.common.base.error.CommonErrorBody
import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest
import ru.mw.common.fake.ThrowableFakeRequest
import ru.mw.common.identification.megafon.MobileIdentificationApi
import ru.mw.common.identification.megafon.banner.model.IdentificationOperation
import ru.mw.common.identification.megafon.gettingData.model.MobilePersonData
import ru.mw.common.identification.megafon.postingMobileAuthCode.model.AuthCodeRequest
import ru.mw.common.identification.megafon.postingMobileAuthCode.model.OperationId
import ru.mw.common.identification.megafon.updateAddress.model.UpdatePersonAddressResponse
import ru.mw.common.identification.megafon.updateAddress.model.UpdatePersonDataRequest

/**
 * One FakeRequest per API operation. A caller can pass a ThrowableFakeRequest for any operation to
 * drive an error branch while keeping the other defaults.
 */
class FakeMegafonIdentificationApi(

    private val identificationOperationResponse: FakeRequest<IdentificationOperation> = identificationOperationFake,

    private val postAuthCodeResponse: FakeRequest<OperationId> = operationIdFake,

    private val personDataResponse: FakeRequest<MobilePersonData> = personDataFake,

    private val updatePersonDataResponse: FakeRequest<UpdatePersonAddressResponse> = updatePersonAddressFake,

    private val initCreateApplicationResponse: FakeRequest<Unit> = initCreateApplicationFake
) : MobileIdentificationApi {

    /**
     * The person id, operation uid and request body are not read, so the same response comes back
     * for any input.
     */
    override suspend fun updatePersonAddress(
        personId: String,
        operationUid: String,
        request: UpdatePersonDataRequest
    ): UpdatePersonAddressResponse {
        return updatePersonDataResponse.request()
    }

    /**
     * This delegates to initCreateApplicationResponse, whose type is FakeRequest<Unit>. Its result
     * is discarded, so only a failure from request() would reach the caller.
     */
    override suspend fun finishOperation(personId: String, operationUid: String) {
        initCreateApplicationResponse.request()
    }

    override suspend fun postAuthCode(
        personId: String,
        operationUid: String,
        authCodeRequest: AuthCodeRequest
    ): OperationId {
        return postAuthCodeResponse.request()
    }

    override suspend fun getPersonData(personId: String, operationUid: String): MobilePersonData {
        return personDataResponse.request()
    }

    /**
     * The redirect URL is ignored. Unless replaced, this yields identificationOperationFake.
     */
    override suspend fun startIdentification(personId: String, redirectUrl: String): IdentificationOperation {
        return identificationOperationResponse.request()
    }

    /**
     * These companion values are single objects shared by every instance that relies on the
     * defaults.
     */
    companion object {
        /**
         * postAuthCode returns this same operation id, and updatePersonAddressFake uses the same
         * id, so the two operations agree on which operation is in progress.
         */
        val operationIdFake = ResponseFakeRequest(
            response = OperationId("123456")
        )

        val personDataFake = ResponseFakeRequest(
            response = MobilePersonData(
                firstName = "MR",
                lastName = "MISTER",
                middleName = "BEAST",
                birthDate = "1990-01-01",
                passportSerialAndNumber = "1234 123456",
                birthPlace = "Самосир",
            )
        )

        val updatePersonAddressFake = ResponseFakeRequest(
            response = UpdatePersonAddressResponse(operationId = "123456")
        )

        val initCreateApplicationFake = ResponseFakeRequest(
            response = Unit
        )

        val identificationOperationFake = ResponseFakeRequest(
            response = IdentificationOperation("", "")
        )

        /**
         * This is not a constructor default. Pass it as identificationOperationResponse to make
         * startIdentification fail. The outer exception is a plain Throwable, and the
         * CommonCustomException with its error code is attached as its cause, so code that checks
         * the cause sees the error code.
         */
        val identificationOperationErrorFake = ThrowableFakeRequest<IdentificationOperation>(
            exception = Throwable(
                CommonCustomException(
                    errorBody = CommonErrorBody(
                        userMessage = "message",
                        errorCode = "identification.applications.phone-number.not-available",
                    )
                )
            ),
        )
    }
}
