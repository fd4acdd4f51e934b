/*
 * Declares the suspend operations of the mobile-operator identification flow, and extends
 * UpdatePersonAddressService so that one implementation also serves address updates. Every call is
 * keyed by personId plus an operation identifier, except initIdentification, which starts from a
 * redirect URL and a consent flag. Every method declared here apart from updatePersonAddress lists
 * CommonRuntimeException and CancellationException in @Throws.
 */
package ru.mw.common.identification.mobileIdentification.api

import identification2.UpdatePersonAddressService
import java.util.concurrent.CancellationException
import ru.mw.common.base.error.CommonRuntimeException
import ru.mw.common.identification.megafon.gettingData.model.MobilePersonData
import ru.mw.common.identification.megafon.postingMobileAuthCode.model.AuthCodeRequest
import ru.mw.common.identification.megafon.postingMobileAuthCode.model.OperationId
import ru.mw.common.identification.megafon.updateAddress.model.UpdatePersonAddressResponse
import ru.mw.common.identification.megafon.updateAddress.model.UpdatePersonDataRequest
import ru.mw.common.identification.mobileIdentification.api.model.InitCalnoRelConformationResponse
import ru.mw.common.identification.mobileIdentification.api.model.InitCalnoRelResponseDtoV2
import ru.mw.common.identification.mobileIdentification.api.model.OperationDataResponseDto

interface CalnoRelService: UpdatePersonAddressService {
    /**
     * Re-declares the inherited signature unchanged, so implementers see it next to the rest of
     * the flow.
     */
    override suspend fun updatePersonAddress(
        personId: String,
        operationUid: String,
        request: UpdatePersonDataRequest
    ): UpdatePersonAddressResponse

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun cancelIdentification(
        personId: String,
        operationUid: String
    )

    /**
     * Takes operationUid and returns an OperationId, which the later calls take as operationId.
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun sendAuthCode(
        personId: String,
        operationUid: String,
        authCodeRequest: AuthCodeRequest
    ): OperationId

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun getPersonData(
        personId: String,
        operationUid: String
    ): MobilePersonData

    /**
     * This method and the two after it take operationId rather than operationUid.
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun getOperationData(
        personId: String,
        operationId: String
    ): OperationDataResponseDto

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun submitCode(
        personId: String,
        operationId: String,
        code: String
    )

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun initConformation(
        personId: String,
        operationId: String
    ): InitCalnoRelConformationResponse

    /**
     * This call takes no operation identifier; it passes the consent flag as given.
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun initIdentification(
        personId: String,
        redirectUrl:String,
        consentToPersonalDataProcessing:Boolean,
    ): InitCalnoRelResponseDtoV2
}
