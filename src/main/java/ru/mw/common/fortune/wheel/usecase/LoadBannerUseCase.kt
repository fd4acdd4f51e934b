/*
 * Loads the fortune wheel banner on a reset action. It fetches the available spin count and the
 * promo content from the repository at the same time, then emits one banner state that combines
 * them. If either request fails, the error is logged and the flow completes without emitting
 * anything.
 */
package ru.mw.common.fortune.wheel.usecase

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.fortune.repository.ValvaTroRepository
import ru.mw.common.fortune.wheel.CounterAction
import ru.mw.common.fortune.wheel.DialogAction
import ru.mw.common.fortune.wheel.ValvaTroBannerViewState
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

internal class LoadBannerUseCase(
    private val valvaTroRepository: ValvaTroRepository,
    private val logger: Logger2
) : UseCase<CounterAction.ResetAction, ValvaTroBannerViewState, DialogAction>() {

    override fun process(
        action: CounterAction.ResetAction,
        destination: (DialogAction) -> Unit
    ): Flow<ValvaTroBannerViewState> {
        return flow {
            // spin count and promo content are loaded in parallel
            val (spinCount, content) = coroutineScope {
                val spinCountRequest = async { valvaTroRepository.getAvailableSpinCount() }
                val contentRequest = async { valvaTroRepository.fetchPromoContent() }
                Pair(spinCountRequest.await(), contentRequest.await())
            }
            val state = ValvaTroBannerViewState(
                title = content.title,
                subtitle = content.subtitle,
                wheelImageUrl = content.wheelImageUrl,
                count = spinCount
            )
            emit(state)
        }.catch {
            // The exception is consumed after logging, so collectors receive neither a state nor
            // an error; catch handles only upstream failures, not those thrown by collectors.
            logger.logException(it)
        }
    }

}
