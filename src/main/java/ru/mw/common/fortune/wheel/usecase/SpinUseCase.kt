/*
 * Runs one wheel spin as a flow of view states. It starts the game request and a wait matching the
 * spin animation in parallel, and continues only when both are done. It then stores the remaining
 * spin count and emits a screen built from the response. After that it passes the prize to the
 * destination callback. Failures along the way become an error screen.
 */
package ru.mw.common.fortune.wheel.usecase

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import ru.mw.common.base.idempotency.IdempotencyKeyHolder
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.fortune.api.ValvaTroApi
import ru.mw.common.fortune.repository.ValvaTroRepository
import ru.mw.common.fortune.wheel.ValvaTroAction.SpinAction
import ru.mw.common.fortune.wheel.ValvaTroAction2
import ru.mw.common.fortune.wheel.ValvaTroAnalytics
import ru.mw.common.fortune.wheel.ValvaTroViewState
import ru.mw.common.fortune.wheel.usecase.repository.WheelTemplates
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.identification.megafon.common.isQIWIServicesError
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class SpinUseCase(
    private val loginRepository: LoginRepository,
    private val valvaTroApi: ValvaTroApi,
    private val idempotencyKeyHolder: IdempotencyKeyHolder,
    private val idempotencyAlias: String,
    private val logger: Logger2,
    private val analytics: ValvaTroAnalytics,
    private val templateRepo: WheelTemplates,
    private val valvaTroRepository: ValvaTroRepository,
) : UseCase<SpinAction, ValvaTroViewState, ValvaTroAction2>() {

    override fun process(
        action: SpinAction,
        destination: (ValvaTroAction2) -> Unit,
    ): Flow<ValvaTroViewState> {
        return flow {

            emit(
                ValvaTroViewState(
                    isLoading = false,
                )
            )

            // coroutineScope returns only after both children finish, so the pair holds completed
            // deferreds. If either child throws, the other is cancelled and the error reaches
            // catch.
            val (waitForWheelToRotate, createGame) = coroutineScope {
                // For a 3000 ms spin the result waits 3500 ms, even if the server answers sooner.
                val rotationDelay = async { delay(action.durationMillis + 500L) }
                val gameRequest = async {
                    val idempKey = idempotencyKeyHolder.createKeyOrGetOld(idempotencyAlias)
                    val login = loginRepository.title
                    val response = valvaTroApi.createGame(
                        personId = login,
                        id = idempKey,
                    )
                    // The key is released only when createGame returns normally; a throw skips
                    // this line.
                    idempotencyKeyHolder.releaseKey(idempotencyAlias)
                    response
                }
                Pair(rotationDelay, gameRequest)
            }
            listOf(waitForWheelToRotate, createGame).awaitAll()
            // A null response throws here and is handled by catch like any other failure.
            val result = createGame.await()!!
            valvaTroRepository.saveSpinCount(result.activeSpinsLeft)
            analytics.setSelectedIndex(result.activeSpinsLeft)
            emit(
                buildScreen(result.activeSpinsLeft, result.superFinal, templateRepo)
            )

            // This runs after the screen is emitted, so the result effect follows the updated
            // state.
            destination(ValvaTroAction2.OpenResultEffect(result.prize))
        }
            .catch {
                logger.logException(it)
                // Services errors show their own message; other errors go to analytics and get a
                // generic retry-later text.
                val errorMsg = if (it.isQIWIServicesError) {
                    it.userMessage
                } else {
                    analytics.trackError(it)
                    "Попробуйте позже"
                }
                emit(
                    buildErrorScreen(errorMsg).copy(
                        isLoading = false,
                    )
                )
            }
    }
}
