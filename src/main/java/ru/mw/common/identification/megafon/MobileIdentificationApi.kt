/*
 * Declares the suspend operations of a mobile identification flow against a remote service. An
 * operation is started with a person id and a redirect URL, and later calls address it by personId
 * together with an operationUid. Each method except updatePersonAddress declares
 * CommonRuntimeException and CancellationException through @Throws, so callers outside Kotlin can
 * see these failures.
 */
package ru.mw.common.identification.megafon

import identification2.UpdatePersonAddressService
import kotlin.coroutines.cancellation.CancellationException
import ru.mw.common.base.error.CommonRuntimeException
import ru.mw.common.identification.megafon.banner.model.IdentificationOperation
import ru.mw.common.identification.megafon.gettingData.model.MobilePersonData
import ru.mw.common.identification.megafon.postingMobileAuthCode.model.AuthCodeRequest
import ru.mw.common.identification.megafon.postingMobileAuthCode.model.OperationId
import ru.mw.common.identification.megafon.updateAddress.model.UpdatePersonAddressResponse
import ru.mw.common.identification.megafon.updateAddress.model.UpdatePersonDataRequest

/**
 * Extends UpdatePersonAddressService, so an implementation also serves as that service.
 */
interface MobileIdentificationApi : UpdatePersonAddressService {

    /**
     * StartMobileIdentificationUseCase calls this method and reads authUrl from the returned
     * operation to navigate.
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun startIdentification(
        personId: String,
        redirectUrl: String
    ): IdentificationOperation

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun finishOperation(
        personId: String,
        operationUid: String
    )

    /**
     * Returns an OperationId instead of Unit, unlike finishOperation.
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun postAuthCode(
        personId: String,
        operationUid: String,
        authCodeRequest: AuthCodeRequest
    ): OperationId

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun getPersonData(
        personId: String,
        operationUid: String
    ): MobilePersonData

    override suspend fun updatePersonAddress(
        personId: String,
        operationUid: String,
        request: UpdatePersonDataRequest
    ): UpdatePersonAddressResponse
}

/**
 * The name the identification graph gives this API.
 */
typealias MegafonApi = MobileIdentificationApi
