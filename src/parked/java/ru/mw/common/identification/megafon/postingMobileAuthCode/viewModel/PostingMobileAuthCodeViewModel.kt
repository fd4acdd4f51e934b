/*
 * Drives the screen shown after an external authorization redirect as a chain of use cases keyed
 * by action class. Load posts the redirect's code to the identification API and then dispatches
 * GetUserData with the returned operation id. GetUserData fetches and saves the person data, then
 * dispatches Navigation.ClickProceed. The business logic's navigation use cases are merged into
 * the same map, and every use case reports progress and failures through the shared ViewState.
 */
package ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.identification.megafon.IdentificationApi
import ru.mw.common.identification.megafon.common.IdentException
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelAction.Navigation
import ru.mw.common.identification.megafon.common.CalnoRelAction.PostingAuthCode
import ru.mw.common.identification.megafon.common.CalnoRelAnalytics
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.megafon.common.CalnoRelState
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.identification.megafon.common.toIdentException
import ru.mw.common.identification.megafon.common.useCase.navigationActions
import ru.mw.common.identification.megafon.gettingData.model.MobilePersonData
import ru.mw.common.identification.megafon.postingMobileAuthCode.model.AuthCodeRequest
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger

class PostingMobileAuthCodeViewModel(
        val identificationApi: IdentificationApi,
        val businessLogic: CalnoRelBusinessLogic,
        val loginRepository: LoginRepository,
        val logger: Logger,
        val analytics: CalnoRelAnalytics?)
    : CommonViewModel<CalnoRelAction, PostingMobileAuthCodeViewModel.ViewState, CalnoRelDestination>() {

    override fun getUseCases(): Map<KClass<out CalnoRelAction>,
            UseCase<out CalnoRelAction, out ViewState, out CalnoRelDestination>> {
        // Each success callback dispatches the next action instead of emitting a final state, so
        // the screen stays in its loading state between steps.
        val useCases = mapOf(
            PostingAuthCode.Load::class to PostAuthCodeUseCase(identificationApi, loginRepository,
                    businessLogic, logger, analytics)
            {
                // it is the operationId from the postAuthCode response.
                dispatch(PostingAuthCode.GetUserData(operationUid = it))
            },
            PostingAuthCode.GetUserData::class to GetUserDataUseCase(identificationApi, loginRepository,
                    businessLogic, logger, analytics,
            {
                dispatch(Navigation.ClickProceed)
            }),
            PostingAuthCode.TapBackToMethods::class to TapBackToMethodsUseCase(analytics,
                    { goTo -> sendDestination(goTo) })
        )
        // The navigation use cases render CalnoRelState through identStateToViewState and show
        // loading through showLoadingFunction.
        val navigation = businessLogic.navigationActions(identStateToViewState(), ::dispatch, ::navigate, showLoadingFunction())
        return HashMap<KClass<out CalnoRelAction>,
                UseCase<out CalnoRelAction, out ViewState, out CalnoRelDestination>>().apply {
            putAll(useCases)
            // Navigation entries are added last, so on a key present in both maps the navigation
            // use case replaces the one above.
            putAll(navigation)
        }
    }

    /**
     * Only the error is carried over from CalnoRelState, so these states leave isLoading null.
     */
    fun identStateToViewState(): suspend (FlowCollector<ViewState>, CalnoRelState) -> Unit =
            { collector, it -> collector.emit(ViewState(error = it.exception)) }

    override fun initialViewState(): ViewState = ViewState()

    fun showLoadingFunction(): suspend (FlowCollector<ViewState>) -> Unit = {
        it.emit(ViewState(isLoading = true))
    }


    class PostAuthCodeUseCase(
            val identificationApi: IdentificationApi,
            val loginRepository: LoginRepository,
            val businessLogic: CalnoRelBusinessLogic,
            val logger: Logger,
            val analytics: CalnoRelAnalytics?,
            val onSuccess: (String) -> Unit)
        : UseCase<PostingAuthCode.Load, ViewState, CalnoRelDestination>() {

        /**
         * Runs as one flow: it emits loading, stores all URL parameters in the business logic,
         * logs the redirect, posts the code and hands the operation id to onSuccess.
         */
        override fun process(action: PostingAuthCode.Load, destination: (CalnoRelDestination) -> Unit): Flow<ViewState> = flow {
            analytics?.setScreenName("Получение данных из мегафона")
            analytics?.openPage()
            emit(ViewState(isLoading = true))
            businessLogic.saveUrlParameters(action.urlParameters)
            // Any key absent from the redirect parameters leaves its field null, and the request
            // is still posted.
            val request = AuthCodeRequest(code = action.urlParameters["code"],
                    errorDescription = action.urlParameters["errorDescription"],
                    error = action.urlParameters["error"])
            logAuthCodeRedirect(request)
            val response = identificationApi.postAuthCode(loginRepository.accessToken(),
                    uuid = action.urlParameters["state"] ?: "", body = request)
            // Reached only if postAuthCode returns without throwing, and no non-loading state is
            // emitted on this path.
            onSuccess.invoke(response.operationId)
        }.catch {
            logger.logError(it)
            val errorData = it.userMessage
            analytics?.event(logEntry = "Error", logGroup = "Megafon Identification",
                    logValue = errorData)
            emit(ViewState(isLoading = false, error = it.toIdentException { true }))
        }

        /**
         * Sends two independent events, so a redirect carrying both a code and an error logs both.
         * With error null and errorDescription set, the error event still fires, using an empty
         * logValue and the description under CM.
         */
        private fun logAuthCodeRedirect(request: AuthCodeRequest) {
            if (request.code != null) analytics?.event(logEntry = "StartLoad",
                    logGroup = "Redirect",
                    logLabel = "code",
                    logValue = request.code)
            if (request.error != null || request.errorDescription != null) analytics?.event(logEntry = "StartLoad",
                    logGroup = "Redirect",
                    logLabel = "error",
                    logValue = request.error ?: "",
                    logContentMap = mapOf("CM" to (request.errorDescription ?: "")))
        }
    }


    class GetUserDataUseCase(
            val identificationApi: IdentificationApi,
            val loginRepository: LoginRepository,
            val businessLogic: CalnoRelBusinessLogic,
            val logger: Logger,
            val analytics: CalnoRelAnalytics?,
            val onSuccess: () -> Unit)
        : UseCase<PostingAuthCode.GetUserData, ViewState, CalnoRelDestination>() {

        /**
         * Needs the operationUid produced by PostAuthCodeUseCase. The fetched data is saved before
         * onSuccess so the next step can read it from the business logic.
         */
        override fun process(action: PostingAuthCode.GetUserData, destination: (CalnoRelDestination) -> Unit): Flow<ViewState> = flow {
            emit(ViewState(isLoading = true))
            val data: MobilePersonData = identificationApi.getPersonData(loginRepository.accessToken(), action.operationUid)
            businessLogic.savePersonData(data)
            onSuccess.invoke()
        }.catch {
            logger.logError(it)
            val errorData = it.userMessage
            analytics?.event(logEntry = "Error", logGroup = "Megafon Identification",
                    logValue = errorData)
            emit(ViewState(isLoading = false, error = it.toIdentException { false }))
        }
    }

    class TapBackToMethodsUseCase(
            val analytics: CalnoRelAnalytics?,
            val destination: (CalnoRelDestination) -> Unit)
        : UseCase<PostingAuthCode.TapBackToMethods, ViewState, CalnoRelDestination>() {

        /**
         * Emits no ViewState: it records the button click and requests GoBackToMethods through the
         * destination callback given to process.
         */
        override fun process(action: PostingAuthCode.TapBackToMethods, destination: (CalnoRelDestination) -> Unit): Flow<ViewState> = flow {
            analytics?.event(logEntry = "Click", logGroup = "Button", logLabel = "Назад к способам")
            destination.invoke(CalnoRelDestination.PostingAuthCode.GoBackToMethods)
        }
    }

    /**
     * isLoading is null in the initial state and in states built from CalnoRelState, and true
     * or false only when a use case sets it.
     */
    data class ViewState(val isLoading: Boolean? = null,
                         val error: IdentException? = null)
}
