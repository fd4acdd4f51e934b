/*
 * Loads the user's person data after the mobile auth code step and turns the outcome into view
 * states. process emits a loading state, fetches data using the login repository's title and the
 * action's operation id, saves it through the business logic and sends a proceed navigation
 * action. Any upstream failure is logged and becomes a blocking or retry-now IdentException in a
 * final non-loading state.
 */
package ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.postAuthCodeAndGetData

import error.ErrorBodyProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.megafon.common.IdentException
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.megafon.common.edgeErrorCode
import ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.MobileAuthCodeViewModelBase.CalnoRelAuthAndLoadDataViewState
import ru.mw.common.identification.mobileIdentification.api.CalnoRelService
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class GetUserDataUseCase(
    val identificationApi: CalnoRelService,
    val loginRepository: ClaimTitled,
    val businessLogic: CalnoRelBusinessLogic,
    val logger: Logger2,
    val sendAction: (action: CalnoRelAction) -> Unit,
    val delayMillis: Long,
) : UseCase<CalnoRelAction.PostingAuthCode.GetUserData, CalnoRelAuthAndLoadDataViewState, CalnoRelDestination>() {

    override fun process(
        action: CalnoRelAction.PostingAuthCode.GetUserData,
        destination: (CalnoRelDestination) -> Unit
    ): Flow<CalnoRelAuthAndLoadDataViewState> =
        flow {
            emit(CalnoRelAuthAndLoadDataViewState(isLoading = true))

            // ErrorCodeMatcher is handed to retryWithDelay as the failure predicate, along with a
            // retry count of 0 and the injected delay.
            val response = retryWithDelay(
                producer = {
                    identificationApi.getPersonData(loginRepository.title, action.operationUid)
                },
                retryCount = 0, delayMillis = delayMillis, retryForException = ErrorCodeMatcher
            )
            // Runs only if the fetch returned without throwing; a failure here or in sendAction
            // also lands in the catch block below.
            businessLogic.savePersonData(response)
            sendAction(CalnoRelAction.Navigation.ClickProceed)

        }.catch { error ->
            logger.logException(error)
            // Only a cause implementing ErrorBodyProvider is inspected. A cause with code
            // personal-data.not-found gives Blocking, while an unknown code or a cause without a
            // body gives the same RetryNow message.
            val text = (error.cause as? ErrorBodyProvider)?.let { bodyProvider ->
                when (bodyProvider.errorBody.errorCode) {
                    "identification.applications.account.not-supported",
                    "identification.applications.personal-data.not-found",
                    "identification.applications.document.not-supported",
                    "identification.applications.mobile-id.service.unavailable" -> {
                        // Only userMessage is run through teldevik; the other error body fields
                        // are copied unchanged.
                        val errorNew =
                            bodyProvider.errorBody.copy(userMessage = bodyProvider.errorBody.userMessage?.teldevik())
                        IdentException.Blocking(errorNew)
                    }
                    else -> IdentException.RetryNow("Попробуйте позже. Возможно, сервис\u00a0сейчас\u00a0недоступен")
                }
            } ?: IdentException.RetryNow("Попробуйте позже. Возможно, сервис\u00a0сейчас\u00a0недоступен")

            // Positional arguments: isLoading is false and the chosen exception is the second
            // value.
            emit(CalnoRelAuthAndLoadDataViewState(false, text))
        }


    private object ErrorCodeMatcher : (Throwable?) -> Boolean {
        /**
         * True only for the four codes the catch block treats as blocking; a null error yields a
         * null code, which is not in the list.
         */
        override fun invoke(error: Throwable?) =
            error?.edgeErrorCode in listOf(
                "identification.applications.personal-data.not-found",
                "identification.applications.document.not-supported",
                "identification.applications.account.not-supported",
                "identification.applications.mobile-id.service.unavailable"
            )
    }

}
