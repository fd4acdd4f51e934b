/*
 * Turns actions into view states and one-off events. Each action class that has a use case gets
 * its own channel; sendAction routes an action to it by runtime class. The use case's state flows
 * are merged and folded through the differ into one shared state stream. Channels are registered
 * only when that stream is first built, through the first read of viewState or viewStateDiff, so
 * that read must come before sendAction.
 */
package com.valrilix.mvi

import kotlin.reflect.KClass
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

abstract class MVIViewModel<Action : Any, ViewState : Any, Event : Any> constructor(
    open var backgroundDispatcher: CoroutineDispatcher = scope
) :
    ViewModel() {

    protected open val useCases: Map<KClass<out Action>, UseCase<out Action, out ViewState, out Event>>
        get() = emptyMap()
    protected open val configs: Map<KClass<out Action>, StreamConfig>
        get() = emptyMap()
    protected abstract val initialState: ViewState

    /**
     * Keyed by action class and filled only by bindAction while the shared state stream is being
     * built.
     */
    private val channels = mutableMapOf<KClass<out Action>, ActionChannel<Action>>()

    private val eventChannel = Channel<Event>()
    private val diffableViewState: SharedFlow<StateDiff<ViewState>> by lazy { buildDiffableViewState() }

    val viewState: Flow<ViewState> by lazy { diffableViewState.map { it.viewState } }
    val viewStateDiff: Flow<ViewState> by lazy { diffableViewState.map { it.diff } }
    val events: Flow<Event> by lazy { eventChannel.receiveAsFlow() }

    // By default every new state simply replaces the previous one.
    protected open val differ:
        ViewStateReducer<ViewState>
        get() = ViewStateReducer { _, next -> next }

    private fun bindAction(
        action: KClass<out Action>,
        useCase: UseCase<Action, ViewState, Event>,
        config: StreamConfig
    ): Flow<ViewState> {
        // The config's capacity and overflow decide how actions are buffered when the use case is
        // slower than the sender.
        val channel = Channel<Action>(config.capacity, config.overflow)
        val actionChannel = ActionChannel(channel, config.sender)
        channels[action] = actionChannel
        val actionFlow = channel.receiveAsFlow()
        // The config's own transform decides how the per-action use-case flows are joined. Events
        // the use case emits go through sendEvent, and flowOn moves all of this upstream work to
        // backgroundDispatcher.
        return applyConfig(actionFlow, config) { useCase.process(it, onEvent = { event -> sendEvent(event) }) }
            .flowOn(backgroundDispatcher)
    }

    private fun <T, R> applyConfig(
        flow: Flow<T>,
        config: StreamConfig,
        transform: suspend (value: T) -> Flow<R>
    ): Flow<R> {
        return with(config) { flow.transform(transform) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun buildDiffableViewState(): SharedFlow<StateDiff<ViewState>> {
        val dependencies: Map<KClass<out Action>, StreamConfig> = configs
        val flows = useCases.map { (key, uCase) ->
            val config: StreamConfig = dependencies[key] ?: StreamConfigBuilder()
            bindAction(key, uCase as UseCase<Action, ViewState, Event>, config)
        }
        val initial: ViewState = initialState
        val differ: ViewStateReducer<ViewState> = this.differ
        // The scan is seeded with the initial state paired with itself. With the default differ, a
        // previous state A and a new state B give StateDiff(B, B).
        return flows.merge()
            .scan(StateDiff(initial, initial)) { a, b ->
                StateDiff(differ.reduce(a.viewState, b), b)
            }
            .onStart { viewModelScope.launch { onDiffApplied() } }
            .shareIn(viewModelScope, started = SharingStarted.Eagerly, replay = 1)
    }

    fun sendAction(action: Action) {
        onActionReceived(action)

        viewModelScope.launch {
            // An action class with no use case throws here, inside the launched coroutine.
            val actionChannel = checkNotNull(channels[action::class]) { "no channel for this action: $action" }
            actionChannel.strategy.send(actionChannel.channel, action)
        }
    }

    protected open fun onActionReceived(action: Action) {

    }

    protected open fun onDiffApplied() {

    }

    protected fun sendEvent(event: Event) {
        // The event channel has no buffer, so each launch suspends until a collector of events
        // receives that event.
        viewModelScope.launch {
            eventChannel.send(event)
        }
    }


}
