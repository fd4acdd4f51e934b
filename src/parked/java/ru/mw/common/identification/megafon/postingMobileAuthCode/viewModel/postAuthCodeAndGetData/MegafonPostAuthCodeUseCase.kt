package ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.postAuthCodeAndGetData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.megafon.MobileIdentificationApi
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.megafon.common.toIdentException
import ru.mw.common.identification.megafon.postingMobileAuthCode.model.AuthCodeRequest
import ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.MobileAuthCodeViewModelBase.CalnoRelAuthAndLoadDataViewState
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class MegafonPostAuthCodeUseCase(
    val identificationApi: MobileIdentificationApi,
    val loginRepository: ClaimTitled,
    val businessLogic : CalnoRelBusinessLogic,
    val logger: Logger2,
    val sendAction: (CalnoRelAction) -> Unit
) : UseCase<CalnoRelAction.PostingAuthCode.AuthCodeSend, CalnoRelAuthAndLoadDataViewState, CalnoRelDestination>() {

    override fun process(
        action: CalnoRelAction.PostingAuthCode.AuthCodeSend,
        destination: (CalnoRelDestination) -> Unit
    ): Flow<CalnoRelAuthAndLoadDataViewState> = flow {
        // Loading is shown before any storage or network call starts.
        emit(CalnoRelAuthAndLoadDataViewState(isLoading = true))
        // The URL parameters are stored before posting, so they stay saved even if the request
        // below fails.
        businessLogic.saveUrlParameters(action.urlParameters)
        with(action.urlParameters) {
            val authCodeRequest = AuthCodeRequest(this["code"], this["error"], this["errorDescription"])
            val anauthid: String = loginRepository.title
            // A missing "state" parameter is sent as an empty id instead of failing here.
            val idenId: String = this["state"] ?: ""
            val idenResponse = identificationApi.postAuthCode(anauthid, idenId, authCodeRequest)
            // Success emits no final state from this flow; the next step runs through a separate
            // GetUserData action carrying the operation id.
            sendAction(CalnoRelAction.PostingAuthCode.GetUserData(idenResponse.operationId))
        }
    }.catch { cause: Throwable ->
        logger.logException(cause)
        emit(
            CalnoRelAuthAndLoadDataViewState(
                isLoading = false,
                error = cause.toIdentException { true }
            )
        )
    }
}
