/*
 * Loads the person's data for one operation and stores it, reporting progress and failure as view
 * states. The flow first emits a loading state, then fetches the data using the login repository's
 * title and the action's operation uid, and saves it through the business logic. It then calls
 * onSuccess. It emits no final state on success, so whatever onSuccess triggers has to move the
 * screen on.
 */
package ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.megafon

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.megafon.MobileIdentificationApi
import ru.mw.common.identification.megafon.common.CalnoRelAction.PostingAuthCode.GetUserData
import ru.mw.common.identification.megafon.common.CalnoRelAnalytics
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.megafon.common.toIdentException
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.MobileAuthCodeViewModelBase.CalnoRelAuthAndLoadDataViewState
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

internal class GetUserDataUseCase(
    val identificationApi: MobileIdentificationApi,
    val loginRepository: ClaimTitled,
    val businessLogic: CalnoRelBusinessLogic,
    val logger: Logger2,
    val analytics: CalnoRelAnalytics?,
    val onSuccess: () -> Unit,
) : UseCase<GetUserData, CalnoRelAuthAndLoadDataViewState, CalnoRelDestination>() {


    /**
     * Any exception thrown by the fetch, the save or onSuccess is caught by the catch block below,
     * because all three run inside the upstream flow. That block logs the exception and sends an
     * "Error" analytics event, but only when analytics is not null. It then emits a state with
     * loading turned off and the converted error.
     */
    override fun process(
        action: GetUserData,
        destination: (CalnoRelDestination) -> Unit,
    ): Flow<CalnoRelAuthAndLoadDataViewState> = flow {
        val startState = CalnoRelAuthAndLoadDataViewState(isLoading = true)
        emit(startState)

        val megafonData = identificationApi.getPersonData(
            loginRepository.title,
            action.operationUid,
        )
        // The data is saved before onSuccess is called, so the step that follows sees it already
        // stored.
        businessLogic.savePersonData(megafonData)

        onSuccess()
    }.catch { e ->
        logger.logException(e)
        val errorMessage = e.userMessage
        analytics?.event(
            action = "Error",
            target = "Megafon Identification",
            value = errorMessage,
        )
        // This error state replaces the loading state emitted at the start, which ends the spinner
        // for this attempt.
        emit(
            CalnoRelAuthAndLoadDataViewState(
                isLoading = false,
                error = e.toIdentException { false },
            )
        )
    }
}
