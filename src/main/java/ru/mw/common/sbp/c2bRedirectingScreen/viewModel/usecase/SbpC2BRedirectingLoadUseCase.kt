/*
 * Loads SBP C2B QR payment info for the redirecting screen and decides where to send the user
 * next. On Start it emits a loading state, then fetches the info using the session title and the
 * repository's qrcId. It passes the redirect URL to the setRedirectUrl callback and sends either a
 * subscription effect or a payment-form effect through destination, recording analytics in each
 * branch. Any exception from the fetch is logged, tracked with an UNKNOWN QR type and turned into
 * an error view state chosen by its edge error code.
 */
package ru.mw.common.sbp.c2bRedirectingScreen.viewModel.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import ru.mw.common.base.ResultType
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.megafon.common.edgeErrorCode
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.sbp.c2bGetPayment.api.C2bApi
import ru.mw.common.sbp.c2bGetPayment.common.GetSbpC2bInfoResponse
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfoRepository
import ru.mw.common.sbp.c2bGetPayment.common.SubscriptionGetPaymentInfoResponse
import ru.mw.common.sbp.c2bRedirectingScreen.analytics.C2bRedirectingAnalytics
import ru.mw.common.sbp.c2bRedirectingScreen.viewModel.Action
import ru.mw.common.sbp.c2bRedirectingScreen.viewModel.Effect
import ru.mw.common.sbp.c2bRedirectingScreen.viewModel.QrCodeError
import ru.mw.common.sbp.c2bRedirectingScreen.viewModel.SbpC2BRedirectingScreenViewState
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class SbpC2BRedirectingLoadUseCase(
    private val repository: SbpC2bInfoRepository,
    private val loginRepository: ClaimTitled,
    private val logger: Logger2,
    private val redirectingScreenAnalytics: C2bRedirectingAnalytics,
    private val c2bApi: C2bApi,
    private val setRedirectUrl: (redirectUrl: String?) -> Unit
) : UseCase<Action.Start, SbpC2BRedirectingScreenViewState, Effect>() {
    /**
     * Loading is always emitted first. The payment branch emits no later state, so the screen
     * stays loading while navigation happens. The subscription branch emits a non-loading state
     * after sending its effect.
     */
    override fun process(action: Action.Start,destination: (Effect) -> Unit): Flow<SbpC2BRedirectingScreenViewState> = flow {
        emit(SbpC2BRedirectingScreenViewState(isLoading = true))

        val sessionId = loginRepository.title
        val response: GetSbpC2bInfoResponse = try {
            // qrcId must be set on the repository before Start. A null here throws inside the try,
            // so it ends up as the generic error state.
            c2bApi.getSbpC2bInfo(sessionId, repository.qrcId!!)
        } catch (e: Exception) {
            emitErrorState(e)
            // Returning here ends the flow after the error state, so no redirect URL is set and no
            // effect is sent.
            return@flow
        }

        // This is called before branching so the redirect URL, which may be null, is stored for
        // both paths.
        setRedirectUrl(response.redirectUrl)
        val sbpC2bInfo = SbpC2bInfo(
            repository.qrcId,
            repository.deeplinkUrl,
            response
        )

        // Any response type other than SubscriptionGetPaymentInfoResponse is handled as a payment.
        if (response is SubscriptionGetPaymentInfoResponse) {
            destination.invoke(Effect.GoToSubscriptionAccount(sbpC2bInfo))
            redirectingScreenAnalytics.trackQrState(
                response.redirectUrl,
                C2bRedirectingAnalytics.QrType.SUBSCRIPTION
            )
            emit(SbpC2BRedirectingScreenViewState(isLoading = false))
        } else {
            redirectingScreenAnalytics.trackQrState(
                response.redirectUrl,
                C2bRedirectingAnalytics.QrType.PAYMENT
            )
            destination.invoke(Effect.GoToPaymentForm(sbpC2bInfo))
        }
    }

    /**
     * This is an extension on the collector so the error state is emitted into the same flow that
     * process builds.
     */
    private suspend fun FlowCollector<SbpC2BRedirectingScreenViewState>.emitErrorState(e: Exception) {
        logger.logException(e = e)
        redirectingScreenAnalytics.trackQrState(
            null,
            qrType = C2bRedirectingAnalytics.QrType.UNKNOWN,
            error = e
        )
        emit(buildErrorState(e))
    }

    /**
     * Maps the error's edge code to a screen. An invalid QR code gets a Retry button; a
     * not-activated QR code and any other code get a button that dispatches Start again. Only the
     * fallback uses the error's own user message as its subtitle.
     */
    private fun buildErrorState(e: Throwable): SbpC2BRedirectingScreenViewState = when (e.edgeErrorCode) {
        QrCodeError.INVALID_QR_CODE.code -> {
            SbpC2BRedirectingScreenViewState(
                isLoading = false,
                isAsErrorStateScreen = true,
                title = "Неправильный QR-код",
                subtitle = "Попробуйте отсканировать еще раз\nили попросите другой",
                resultIcon = ResultType.Error,
                mainAction = ActionableButton("Попробовать еще раз", Action.Retry),
                closeAction = ActionableButton("Закрыть", Action.Close)
            )
        }

        QrCodeError.NOT_ACTIVATED_QR_CODE.code -> {
            SbpC2BRedirectingScreenViewState(
                isLoading = false,
                isAsErrorStateScreen = true,
                title = "QR-код ещё не активирован",
                subtitle = "Убедитесь, что продавец активировал его,\nи\u00a0нажмите «Обновить», чтобы продолжить оплату",
                resultIcon = ResultType.Error,
                mainAction = ActionableButton("Обновить", Action.Start),
                closeAction = ActionableButton("Закрыть", Action.Close)
            )
        }

        else -> {
            SbpC2BRedirectingScreenViewState(
                isLoading = false,
                isAsErrorStateScreen = true,
                title = "Что-то пошло не так",
                subtitle = e.userMessage,
                resultIcon = ResultType.Error,
                mainAction = ActionableButton("Обновить", Action.Start),
                closeAction = ActionableButton("Закрыть", Action.Close)
            )
        }
    }
}
