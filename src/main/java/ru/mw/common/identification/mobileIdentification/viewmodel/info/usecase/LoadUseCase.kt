/*
 * Turns a load action into a stream of view states for the info screen. It emits a loading state
 * first, then either content built from the screen description fetched from staticApi, or an error
 * state with retry and close buttons. The catch operator handles exceptions thrown upstream of it,
 * such as a failed fetch, so the collector gets a final error state instead of the exception. The
 * destination callback is never called here, so loading never navigates.
 */
package ru.mw.common.identification.mobileIdentification.viewmodel.info.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.identification.mobileIdentification.api.ScreenDescriptionSource
import ru.mw.common.identification.mobileIdentification.viewmodel.info.CalnoRelInfoAction
import ru.mw.common.identification.mobileIdentification.viewmodel.info.CalnoRelInfoDestination
import ru.mw.common.identification.mobileIdentification.viewmodel.info.CalnoRelInfoViewState
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

internal class LoadUseCase(
        private val staticApi: ScreenDescriptionSource,
        private val logger: Logger2
) : UseCase<CalnoRelInfoAction.LoadAction, CalnoRelInfoViewState, CalnoRelInfoDestination>() {

    override fun process(action: CalnoRelInfoAction.LoadAction, destination: (CalnoRelInfoDestination) -> Unit): Flow<CalnoRelInfoViewState> {
        return flow {
            // Emitted before the fetch so the screen shows progress while getScreenDescription
            // suspends.
            emit(CalnoRelInfoViewState(isLoading = true))
            val screenDescription = staticApi.getScreenDescription()
            // The icon falls back to a fixed default when the description has none, while a
            // missing title or subtitle stays null. The consent text, its link fragment and the
            // Continue button are fixed strings. The button carries ClickContinue, the action type
            // StartMobileIdentificationUseCase accepts.
            emit(CalnoRelInfoViewState(
                    isLoading = false,
                    iconUrlString = screenDescription.iconUrlString
                            ?: "https://static.exampay.example/mobile/identification/common/online_identification_info/online_identification_info_icon.png",
                    title = screenDescription.title?.teldevik(),
                    subtitle = screenDescription.subtitle?.teldevik(),
                    ofertaText = "Нажимая «Продолжить», вы подтверждаете согласие на обработку персональных данных".teldevik(),
                    ofertaLinkText = "согласие на обработку персональных данных".teldevik(),
                    mainButton = "Продолжить".let { ActionableButton(it, CalnoRelInfoAction.ClickContinue) }
            ))
        }.catch {
            // Replaces the whole state, so content from an earlier success is not kept. The retry
            // button sends ClickRetry, which is a LoadAction, the type this use case accepts. The
            // state is emitted before the error is logged.
            emit(CalnoRelInfoViewState(
                    isLoading = false,
                    title = "Не удалось загрузить данные".teldevik(),
                    subtitle = it.userMessage,
                    mainButton = "Попробовать еще раз".let { ActionableButton(it, CalnoRelInfoAction.LoadAction.ClickRetry) },
                    closeButton = "Закрыть".let { ActionableButton(it, CalnoRelInfoAction.ClickClose) },
                    alert = null
            ))
            // The cause is logged when present, otherwise the error itself
            logger.logException(it.cause ?: it)
        }
    }
}
