/*
 * Handles the redirect back from the operator's authorization page. It opens the analytics page,
 * shows loading, saves the URL parameters and posts an auth-code request built from "code",
 * "error" and "errorDescription". The "state" parameter is sent as the operation id. When the call
 * returns, it saves the flow-type scenario and hands the response's operationId to onSuccess. Any
 * exception from these steps is logged, reported to analytics and turned into an error state that
 * is not loading.
 */
package ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.megafon

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.megafon.MobileIdentificationApi
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelAnalytics
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.megafon.common.toIdentException
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.identification.megafon.postingMobileAuthCode.model.AuthCodeRequest
import ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.MobileAuthCodeViewModelBase.CalnoRelAuthAndLoadDataViewState
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

internal class PostAuthCodeUseCase(
    val identificationApi: MobileIdentificationApi,
    val loginRepository: ClaimTitled,
    val businessLogic: CalnoRelBusinessLogic,
    val logger: Logger2,
    val analytics: CalnoRelAnalytics?,
    val onSuccess: (operationId: String) -> Unit,
) : UseCase<CalnoRelAction.PostingAuthCode.Load, CalnoRelAuthAndLoadDataViewState, CalnoRelDestination>() {

    override fun process(
        action: CalnoRelAction.PostingAuthCode.Load,
        destination: (CalnoRelDestination) -> Unit
    ): Flow<CalnoRelAuthAndLoadDataViewState> = flow {
        analytics?.setScreenName("Получение данных из мегафона")
        analytics?.openPage()
        // Loading is emitted before any saving or network work, so progress shows at once. This
        // flow never emits a success state: after a response only onSuccess is called.
        emit(CalnoRelAuthAndLoadDataViewState(isLoading = true))
        businessLogic.saveUrlParameters(action.urlParameters)
        val request = AuthCodeRequest(
            code = action.urlParameters["code"],
            error = action.urlParameters["error"],
            errorDescription = action.urlParameters["errorDescription"],
        )
        logRedirect(request)
        // A missing "state" parameter is sent as an empty operationUid rather than failing here.
        // The with block reads operationId from the postAuthCode result.
        with(identificationApi.postAuthCode(
            personId = loginRepository.title,
            operationUid = action.urlParameters["state"] ?: "",
            authCodeRequest = request
        )) {
            // The scenario comes from the URL parameters, not the response. It is saved only after
            // postAuthCode returns without throwing, and null is passed on when the key is absent.
            val flowTypeScenario = action.urlParameters["MOBILE_IDENT_FLOW_TYPE_KEY"]
            businessLogic.saveScenarioType(flowTypeScenario)
            onSuccess(operationId)
        }
    }.catch { th ->
        logger.logException(th)
        val errorMsg = th.userMessage
        analytics?.event(category = "Error", action = "Megafon Identification", value = errorMsg)
        emit(
            CalnoRelAuthAndLoadDataViewState(
                isLoading = false,
                error = th.toIdentException { true },
            )
        )
    }

    /**
     * Sends one "code" event when a code is present, and one "error" event when either error field
     * is set. A redirect carrying both yields two events, and missing error strings are sent as
     * empty.
     */
    private fun logRedirect(request: AuthCodeRequest) {
        request.code?.run { analytics?.event(category = "StartLoad", action = "Redirect", label = "code", value = this) }
        if (request.error != null || request.errorDescription != null) {
            analytics?.event(
                category = "StartLoad",
                action = "Redirect",
                label = "error",
                value = request.error ?: "",
                extra = mapOf(
                    "CM" to (request.errorDescription ?: "")
                )
            )
        }
    }
}
