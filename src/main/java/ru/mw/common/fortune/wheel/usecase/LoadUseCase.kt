/*
 * Turns a load action into a stream of screen states: a loading state first, then a state filled
 * from static content, then the finished screen built from the person's spin count and final flag.
 * The static content goes to the template repository before the person's data is fetched, and
 * buildScreen is then given that repository. The spin count is also passed to analytics and saved.
 * Any exception ends the stream with one last state, either a closing screen or an error screen.
 */
package ru.mw.common.fortune.wheel.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.fortune.api.ValvaTroApi
import ru.mw.common.fortune.api.ValvaTroContentApi
import ru.mw.common.fortune.repository.ValvaTroRepository
import ru.mw.common.fortune.wheel.ValvaTroAction
import ru.mw.common.fortune.wheel.ValvaTroAction2
import ru.mw.common.fortune.wheel.ValvaTroAnalytics
import ru.mw.common.fortune.wheel.ValvaTroViewState
import ru.mw.common.fortune.wheel.usecase.repository.WheelTemplates
import ru.mw.common.identification.megafon.common.edgeErrorCode
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.identification.megafon.common.isQIWIServicesError
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class LoadUseCase(
        private val valvaTroStaticApi: ValvaTroContentApi,
        private val valvaTroApi: ValvaTroApi,
        private val loginRepository: ClaimTitled,
        private val logger: Logger2,
        private val analytics: ValvaTroAnalytics,
        private val templateRepo: WheelTemplates,
        private val valvaTroRepository: ValvaTroRepository
) : UseCase<ValvaTroAction.LoadAction, ValvaTroViewState, ValvaTroAction2>() {

    /**
     * destination is not called here, so all output goes through the returned flow, which runs
     * only when collected.
     */
    override fun process(action: ValvaTroAction.LoadAction, destination: (ValvaTroAction2) -> Unit): Flow<ValvaTroViewState> =
            flow {
                emit(ValvaTroViewState(isLoading = true))
                // If this call fails, the collector sees only the loading state and then the state
                // emitted by catch.
                val content = valvaTroStaticApi.getValvaTroContent()
                emit(ValvaTroViewState(
                        title = teldevik(content.title),
                        subtitle = teldevik(content.subtitle),
                        aboutLinkText = content.aboutLinkText,
                        wheelImageUrl = content.wheelImageUrl,
                        birdImageUrl = content.birdImageUrl,
                        arrowImageUrl = content.arrowImageUrl,
                        triesSubtitle = teldevik(content.triesSubtitle),
                        crossButton = ActionableButton("", ValvaTroAction.CloseAction),
                        questionButton = ActionableButton("", ValvaTroAction.FaqAction)))
                // Runs before buildScreen, which receives templateRepo, so the content is already
                // applied when the screen is built.
                templateRepo.applyContent(content)
                // A null result makes !! throw NullPointerException, which catch treats as a
                // non-service error: it is tracked in analytics and the fixed fallback message is
                // shown.
                val valvaTro = valvaTroApi.getValvaTroForPerson(loginRepository.title)!!
                analytics.setSelectedIndex(valvaTro.spinsCount)
                valvaTroRepository.saveSpinCount(valvaTro.spinsCount)
                emit(buildScreen(valvaTro.spinsCount, valvaTro.superFinal, templateRepo))
            }.catch { cause ->
                logger.logException(cause)
                // The promotion is over: show the final screen instead of an error
                if (cause.isQIWIServicesError && cause.edgeErrorCode == "fortune.wheel.not-available") {
                    emit(ValvaTroViewState(
                            isLoading = false,
                            triesTitle = teldevik("Промоакция завершена"),
                            triesSubtitle = "",
                            mainButton = ActionableButton("На главную", ValvaTroAction.ToMainAction)))
                } else {
                    // Service errors show their own user message and are only logged, while other
                    // exceptions are also reported to analytics.
                    val message = when {
                        cause.isQIWIServicesError -> cause.userMessage
                        else -> {
                            analytics.trackError(cause)
                            "Попробуйте позже"
                        }
                    }
                    // Emitting from catch replaces the exception, so the flow completes normally
                    // instead of rethrowing to the collector.
                    emit(buildErrorScreen(message))
                }
            }
}
