/*
 * Maps each posting-auth-code action class to the use case that handles it, and gives suspend
 * calls a retry helper. The handlers do not call each other; a use case that needs a follow-up
 * step sends a new action through the view model, which routes it back through this map. The retry
 * loop repeats a suspend call a set number of times, waiting between attempts, until a result is
 * accepted or an exception is taken as final.
 */
package ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.postAuthCodeAndGetData

import kotlin.reflect.KClass
import kotlinx.coroutines.delay

import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.megafon.MobileIdentificationApi
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelAction.PostingAuthCode
import ru.mw.common.identification.megafon.common.CalnoRelAction.PostingAuthCode.GetUserData
import ru.mw.common.identification.megafon.common.CalnoRelAction.PostingAuthCode.Load
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.MobileAuthCodeViewModelBase
import ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.MobileAuthCodeViewModelBase.CalnoRelAuthAndLoadDataViewState
import ru.mw.common.identification.mobileIdentification.api.CalnoRelService
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class PostingMobileAuthCodeViewModel(
        val identificationApiV2: CalnoRelService,
        val identificationApiV1: MobileIdentificationApi,
        businessLogic: CalnoRelBusinessLogic,
        val loginRepository: ClaimTitled,
        val logger: Logger2,
        aanalytics: AutomaticAnalytics?,
        private val delayMillis: Long = 5000L
) : MobileAuthCodeViewModelBase(businessLogic,aanalytics) {

    /**
     * This is a getter with no backing field, so each read builds a new map with new use case
     * instances.
     */
    override val postingAuthCodeHandlers: Map<KClass<out PostingAuthCode>, UseCase<out PostingAuthCode, CalnoRelAuthAndLoadDataViewState, CalnoRelDestination>>
        get() {
        // The lambda is passed into the use cases so they can send further actions, for example a
        // follow-up GetUserData, back into this view model.
        val sendAction = { action: CalnoRelAction ->
            send(action)
        }
        // TapBackToMethods and Close both send the same GoBackToMethods destination. Retry sends
        // GetUserData again with the stored operation uid.
        return mapOf(
                Load::class to RoutingUseCase(businessLogic, logger, sendAction, analytics),
                CalnoRelAction.PostingAuthCode.AuthCodeSend::class to MegafonPostAuthCodeUseCase(identificationApiV1, loginRepository, businessLogic, logger, sendAction),
                GetUserData::class to GetUserDataUseCase(identificationApiV2, loginRepository, businessLogic, logger, sendAction, delayMillis),
                CalnoRelAction.PostingAuthCode.TapBackToMethods::class to SimpleUseCase { _, _ ->
                    sendDestination(CalnoRelDestination.PostingAuthCode.GoBackToMethods)
                },
                CalnoRelAction.PostingAuthCode.Close::class to SimpleUseCase { _, _ ->
                    sendDestination(CalnoRelDestination.PostingAuthCode.GoBackToMethods)
                },
                // todo проверить операцию
                CalnoRelAction.PostingAuthCode.Retry::class to SimpleUseCase { _, _ ->
                    send(CalnoRelAction.PostingAuthCode.GetUserData(businessLogic.getOperationUid()!!))
                }
        )
    }
}

// Repeats the call until the response is accepted, the exception is accepted as final, or the attempts run out.
suspend fun <R> (suspend () -> R).polling(
    maxRepeatCount: Int = 5,
    delayMillis: Long = 5000L,
    responseIsOkChecker: (R) -> Boolean = { true },
    exceptionIsOkChecker: (Throwable) -> Boolean = { false }
): R {
    var repeatCount = 0
    var lastThrowable: Throwable? = null
    // With the defaults, five attempts and five seconds apart, an attempt that keeps failing waits
    // five times, about 25 seconds in all, before the final throw.
    while (repeatCount < maxRepeatCount) {
        val result = kotlin.runCatching { this.invoke() }
        repeatCount += 1
        // This is overwritten on every attempt, so only the outcome of the last attempt is kept.
        lastThrowable = result.exceptionOrNull()
        val response = result.getOrNull()
        when {
            // A null response never counts as accepted, even when R is a nullable type.
            response != null && responseIsOkChecker(response) -> return response
            lastThrowable != null && exceptionIsOkChecker(lastThrowable) -> break
            else -> delay(delayMillis)
        }
    }
    // If the last attempt returned a rejected response instead of throwing, lastThrowable is null
    // and a generic error is thrown.
    throw lastThrowable ?: Throwable(Exception("Неизвестная ошибка"))
}
