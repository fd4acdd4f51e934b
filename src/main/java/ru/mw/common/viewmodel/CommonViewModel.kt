package ru.mw.common.viewmodel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlin.reflect.KClass
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.base.CoroutineScopes
import ru.mw.common.viewmodel.aacommon.AAEventsReceiver

/**
 * Базовая вью модель
 *
 * [Action] - тип всех действий с которыми работает вью модель
 * [ViewState] - тип данных, которые представляет вью модель
 * [Destination] - тип событий, сопровождающих вью модель
 */
abstract class CommonViewModel<Action : Any, ViewState : Any, Destination : Any>
constructor(private val analytics: AutomaticAnalytics? = null) : CommonViewModelBase<Action, ViewState, Destination>() {

    /** Слушатель авто аналитики, создается лениво */
    private val aaCommonLazy = lazy {
        // Created on first send or when the view state flow starts, whichever comes first.
        AAEventsReceiver<Action, ViewState, Destination>(analytics, flowScope)
    }

    /** Диспетчер, на котором обрабатываются юз кейсы */
    private var dispatcher: CoroutineDispatcher = CoroutineScopes.primaryScope
    /**
     * Shared by both scopes, so clearState stops action handling, destinations and analytics
     * together.
     */
    private val job = Job()

    /** Один на вью модель, стартует после создания вью модели и прекращает работу по методу [clearState] */
    protected val actionScope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)
    /** Скоуп на диспетчере [dispatcher], передается слушателю авто аналитики */
    protected val flowScope: CoroutineScope = CoroutineScope(dispatcher + job)

    /** Обработчик событий, передается в юз кейсы для отправки событий на экран */
    private val destinationHandler: (Destination) -> Unit = ::sendDestination
    /** Канал для передачи событий из вью модели на экран */
    private val destinationChannel = Channel<Destination>()

    /** Ленивое построение общего флоу вью состояния */
    private val viewStateFlowLazy = lazy { buildViewStateFlow() }
    /** Флоу для итогового вью состояния */
    private val viewStateLazy = lazy { viewStateFlow.map { it.fullViewState } }
    /** Флоу дельты вью состояния */
    private val viewStateDiffLazy = lazy { viewStateFlow.map { it.viewStateDiff } }
    /** Флоу из канала событий */
    private val destinationsLazy = lazy { destinationChannel.receiveAsFlow() }
    /** Мапа с каналами для действий, где ключ - класс действия, значение - канал */
    private val actionChannels = mutableMapOf<KClass<out Action>, Channel<Action>>()

    /** Получатель событий авто аналитики */
    private val aaCommon by aaCommonLazy

    /** Получение флоу для вью состояния в связке [BuildingViewStateResult] внутренней реализации */
    protected val viewStateFlow by viewStateFlowLazy

    /** Начальное вью состояние */
    abstract fun initialViewState(): ViewState

    /** Конфигурация флоу для юз кейсов, по умолчанию используется [LatestActionsFlowStrategy] */
    protected open val flowStrategies: Map<KClass<out Action>, FlowStrategyConfig> = mapOf()

    /** Юз кейсы для данной вью модели */
    protected open fun getUseCases(): Map<KClass<out Action>, UseCase<out Action, out ViewState, out Destination>> = actions()

    /** Юз кейсы для данной вью модели, под другим именем */
    protected open fun actions(): Map<KClass<out Action>, UseCase<out Action, out ViewState, out Destination>> = mapOf()

    /** Событие - получено действие */
    open fun onActionReceived(action: Action) = Unit

    /** Функция комбинирования вью состояний, по умолчанию берется следующее состояние */
    protected open fun createViewStateCombiner(): StateReducer<ViewState> = StateReducer { _, next -> next }

    /** Отправить событие на экран */
    open fun sendDestination(destination: Destination) {
        // Destination channel is rendezvous, so send suspends until the screen collects
        // destinations. Launching keeps the caller from waiting, and pending sends are dropped
        // once clearState cancels the job.
        actionScope.launch {
            destinationChannel.send(destination)
        }
    }

    /** Передать кастомный диспетчер для скоупов флоу вью модели */
    fun setDispatcher(dispatcher: CoroutineDispatcher) {
        // Takes effect only for flows built after this call. flowScope keeps the dispatcher it was
        // created with, and flowOn reads it when viewStateFlow is first built.
        this.dispatcher = dispatcher
    }

    /** Очистка вью модели - отменяет работу скоупов */
    override fun clearState() {
        job.cancel()
    }

    /** Канал с событиями */
    override val destinations: Flow<Destination>
        get() = destinationsLazy.value

    /** Полное вью состояние */
    override val viewState: Flow<ViewState>
        get() = viewStateLazy.value

    /** Дельта вью состояния */
    override val altViewState: Flow<ViewState>
        get() = viewStateDiffLazy.value

    /** Отправить действие */
    override fun send(action: Action) {
        // Runs synchronously on the caller's thread, before the action is queued.
        onActionReceived(action)
        actionScope.launch {
            // Channels are registered only while viewStateFlow is being built. Lookup uses the
            // exact runtime class, so an action whose class is not itself a useCases key has no
            // channel.
            viewStateFlowLazy.value
            val channel = actionChannels[action::class] ?: error("no channel for this action: $action")
            channel.send(action)
        }
        // Analytics gets the action at once, not after the use case handles it.
        aaCommon.send(action)
    }

    /** Комбинирование вместе всех flow для обработки [CommonUseCase] */
    private fun buildViewStateFlow(): SharedFlow<BuildingViewStateResult<ViewState>> {
        val configs = flowStrategies
        // Use cases without an entry in flowStrategies get the default builder, which uses
        // LatestActionsFlowStrategy.
        val actionFlows = getUseCases().map { (kClass, useCase) ->
            @Suppress("UNCHECKED_CAST")
            bindAction(
                kClass as KClass<Action>,
                useCase as UseCase<Action, ViewState, Destination>,
                configs[kClass] ?: FlowStrategyConfigBuilder()
            )
        }
        val initial = initialViewState()
        val combiner = createViewStateCombiner()
        // scan first emits the initial state as both full and diff. Each later diff is reduced
        // into the full state. With the default combiner, full equals the latest diff.
        return actionFlows.merge().scan(BuildingViewStateResult(initial, initial)) { acum, current ->
            BuildingViewStateResult(
                fullViewState = combiner.reduce(acum.fullViewState, current),
                viewStateDiff = current
            )
        }.onStart {
            // Launched separately so onSetup and the analytics subscription do not hold back the
            // first emission.
            actionScope.launch {
                onSetup()
                aaCommon.subscribe(viewState, altViewState)
            }
        }.shareIn(actionScope, SharingStarted.Eagerly, replay = 1)
    }

    /** Связка события действия и юз кейса и преобразование в [ViewState] в соответствии с настройкой */
    private fun bindAction(action: KClass<Action>, useCase: UseCase<Action, ViewState, Destination>, config: FlowStrategyConfig): Flow<ViewState> {
        // Rendezvous channel: send in send() suspends until the shared flow's collector takes the
        // action.
        val channel = Channel<Action>().also {
            actionChannels[action] = it
        }
        return channel.receiveAsFlow()
            .applyStrategy(config) {
                useCase.process(it, destinationHandler)
            }
            .flowOn(dispatcher)
    }

    /** Применяет к флоу стратегию из [config] */
    private fun <T, R> Flow<T>.applyStrategy(config: FlowStrategyConfig, processor: suspend (T) -> Flow<R>): Flow<R> = config.applyTo(this, processor)

    /** Результат построения вью состояния: полное состояние и его дельта */
    data class BuildingViewStateResult<out ViewState>(val fullViewState: ViewState, val viewStateDiff: ViewState)

    /** Конфигурация обработки потока действий */
    interface FlowStrategyConfig {
        fun <T, R> applyTo(flow: Flow<T>, transform: suspend (T) -> Flow<R>): Flow<R>
    }

    /**
     * Each setter replaces the previous strategy, so only the last call counts. For example,
     * debounce(300).useLatest() drops the debounce.
     */
    class FlowStrategyConfigBuilder: FlowStrategyConfig {
        private var strategy: FlowStrategy = LatestActionsFlowStrategy()

        override fun <T, R> applyTo(flow: Flow<T>, transform: suspend (T) -> Flow<R>): Flow<R> = strategy.apply(flow, transform)

        fun useTransformLatest(): FlowStrategyConfigBuilder {
            strategy = TransformLatestActionsFlowStrategy()
            return this
        }

        fun debounce(timeoutMillis: Long): FlowStrategyConfigBuilder {
            strategy = DebounceActionsFlowStrategy(timeoutMillis)
            return this
        }

        fun useLatest(): FlowStrategyConfigBuilder {
            strategy = LatestActionsFlowStrategy()
            return this
        }

        fun useConcurrent(): FlowStrategyConfigBuilder {
            strategy = ConcurrentActionsFlowStrategy()
            return this
        }
    }

    /** Позволяет настраивать собственные поведения флоу */
    interface FlowStrategy {
        fun <T, R> apply(flow: Flow<T>, transform: suspend (T) -> Flow<R>): Flow<R>
    }

    /** Обрабатывается только последнее действие, предыдущая обработка отменяется */
    class LatestActionsFlowStrategy : FlowStrategy {
        /**
         * A new action cancels collection of the previous action's flow.
         */
        override fun <T, R> apply(flow: Flow<T>, transform: suspend (T) -> Flow<R>): Flow<R> = flow.transformLatest { emitAll(transform(it)) }
    }

    /** Все действия обрабатываются параллельно */
    class ConcurrentActionsFlowStrategy : FlowStrategy {
        /**
         * Flows run in parallel, limited by flatMapMerge's default concurrency. Their emissions
         * interleave.
         */
        override fun <T, R> apply(flow: Flow<T>, transform: suspend (T) -> Flow<R>): Flow<R> = flow.flatMapMerge(transform = transform)
    }

    /** Действия обрабатываются последовательно, по очереди */
    class TransformLatestActionsFlowStrategy : FlowStrategy {
        /**
         * Each action's flow is collected to completion before the next action starts.
         */
        override fun <T, R> apply(flow: Flow<T>, transform: suspend (T) -> Flow<R>): Flow<R> = flow.flatMapConcat(transform)
    }

    /** Дебаунсинг действий с отменой предыдущей обработки
     * [timeoutMillis] - количество миллисекунд */
    class DebounceActionsFlowStrategy(private val timeoutMillis: Long): FlowStrategy {
        /**
         * An action followed by another within timeoutMillis is dropped. For example, with 300,
         * actions at 0 and 200 ms yield only the second, processed at 500 ms.
         */
        override fun <T, R> apply(flow: Flow<T>, transform: suspend (T) -> Flow<R>): Flow<R> = flow.debounce(timeoutMillis).transformLatest { emitAll(transform(it)) }
    }
}
