/*
 * Holds the state of a cession screen and merges loaded cession info with static texts into it.
 * getCessionInfo needs setCessionId to be called first; without an id it returns a one-item flow
 * that carries an error. The combined flow writes each pair of values into the shared
 * MutableStateFlow through updateState and emits a pack of the state and an optional error.
 * Failures are logged and turned into an error pack. Screen events pass through a channel, are
 * sent from a background scope and reach observers as a flow.
 */
package ru.mw.common.credit.cession.logic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import ru.mw.common.credit.cession.api.CessionInfoResponseDto
import ru.mw.common.credit.cession.api.CessionStaticDto
import ru.mw.common.credit.cession.screen.CessionEvent
import ru.mw.common.viewmodel.observeAsCloseable
import ru.mw.qlogger.Logger2
import java.io.Closeable

@Suppress("TooManyFunctions")
class CessionLogic(private val repo: CessionInfoRepository, private val logger: Logger2) {
    sealed class CessionError(open val message: String) {
        data class Simple(override val message: String) : CessionError(message)
    }

    data class CessionInfoLogicState(
            val cessionInfo: CessionInfoResponseDto? = null,
            val cessionTexts: CessionStaticDto? = null
    )

    data class CessionInfoLogicStatePack(
            val state: CessionInfoLogicState,
            val exception: CessionError?
    )

    /**
     * Read once per getCessionInfo call; null makes that call yield only an error pack.
     */
    private var cessionId: String? = null

    private val state = MutableStateFlow(CessionInfoLogicState())

    private val job = SupervisorJob()

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others launched in this
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + job)
    /**
     * Rendezvous channel: each send suspends until a collector receives, so sendDestination
     * launches the send in scope instead of suspending the caller.
     */
    private val destinations = Channel<CessionEvent>()
    @get:JvmName("cessionEvents")
    private val cessionFlow: Flow<CessionEvent> by lazy { destinations.receiveAsFlow() }

    suspend fun getCessionInfo(): Flow<CessionInfoLogicStatePack> {
        val id = cessionId
        if (id == null)
            return flow {
                emit(
                        CessionInfoLogicStatePack(
                                state.value,
                                CessionError.Simple("Неизвестная ошибка")
                        )
                )
            }
        // combine emits only after both flows have produced a value, then again whenever either
        // one emits.
        val info = repo.getInfo(id)
        val texts = repo.getStaticInfo()
        return combine(info, texts) { cessionInfo: CessionInfoResponseDto,
                                      cessionTexts: CessionStaticDto ->
            updateState(
                    state.value.copy(
                            cessionInfo = cessionInfo,
                            cessionTexts = cessionTexts
                    )
            )
            // Reads state after updateState, so the pack carries the merged values.
            CessionInfoLogicStatePack(state.value, null)
        }.catch {
            logger.logException(it)
            emit(
                    CessionInfoLogicStatePack(
                            state.value,
                            CessionError.Simple(
                                    it.message ?: "Неизвестная ошибка"
                            )
                    )
            )
        }
    }

    // Null fields of the next value keep the current ones
    fun updateState(nextValue: CessionInfoLogicState) {
        // Example: with next cessionInfo null and texts T, the current info is kept and texts
        // becomes T, so a field can never be cleared back to null here.
        state.value = CessionInfoLogicState(
                cessionInfo = nextValue.cessionInfo ?: state.value.cessionInfo,
                cessionTexts = nextValue.cessionTexts ?: state.value.cessionTexts
        )
    }

    fun getLogger(): Logger2 {
        return logger
    }

    fun getCessionFlow(): Flow<CessionEvent> {
        return cessionFlow
    }

    fun getRepo(): CessionInfoRepository {
        return repo
    }

    fun getState(): CessionInfoLogicState {
        return state.value
    }

    protected fun getScope(): CoroutineScope {
        return scope
    }

    fun observe(observer: (CessionEvent) -> Unit): Closeable {
        return cessionFlow.observeAsCloseable(observer)
    }

    fun sendDestination(destination: CessionEvent) {
        // Each call launches its own coroutine on Dispatchers.Default, so events sent in quick
        // succession may arrive out of call order.
        scope.launch {
            destinations.send(destination)
        }
    }

    /**
     * Set this before getCessionInfo; a later change does not affect flows that were already
     * returned.
     */
    fun setCessionId(cessionId: String?) {
        this.cessionId = cessionId
    }

}
