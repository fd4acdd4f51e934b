package ru.mw.mvi

import app.auth2.AccountProvider
import app.auth2.ContextProvider
import app.single.EventSource
import app.state.merge.Merger
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import jalremex.BasePresenter
import jalremex.SavedState
import ru.mw.exchange.usecase.UseCase

/**
 * Base of the app's MVI presenters. Written from its subclasses and views.
 *
 * The view sends actions (intent and event objects) with [dispatch]; a subclass turns them into
 * view states by binding each action class, alone or through a [UseCase], in [bindActions] (or
 * returns the state streams from [createActions]). The states are
 * merged (the [getReducer] merger, else the newest wins), kept, and rendered on the main thread
 * to the bound view's [MviView.accept]; a view bound again gets the last state.
 *
 * States render on the [lifecycle] scheduler (MviInjector sets it). Streams are set up on the
 * first bind, before [onFirstViewBound], so actions sent from there
 * and from later binds reach them; they live until [onDestroy].
 *
 * It is a [BasePresenter] (the generated injectors set its mLogger), whose mView holds the last
 * bound view.
 */
@Suppress("UNCHECKED_CAST")
abstract class MviPresenter<V, VS> : BasePresenter<V>(), ActionConsumer {

    /** A view that renders the presenter's states. */
    interface MviView<VS> : Renderer<VS>, StateView<VS>, ViewStateRenderer<VS>, StateRenderer<VS>

    /**
     * What renders states. The other names the app's files give to it (and to [MviView]) are the
     * same contract, so a hook may return any of them.
     */
    interface Renderer<VS> {
        fun accept(viewState: VS)
    }

    interface StateView<VS> : Renderer<VS>

    interface ViewStateRenderer<VS> : Renderer<VS>

    interface StateRenderer<VS> : Renderer<VS>

    var isViewBound: Boolean = false
        private set

    private var initialized = false
    private val actions: PublishSubject<Any> = PublishSubject.create()
    private val states: BehaviorSubject<Any> = BehaviorSubject.create()
    private val streams: MutableList<Observable<out VS>> = mutableListOf()

    /** The account and context the generated injectors give the presenter (MviPresenterInjector). */
    var accountProvider: AccountProvider? = null

    var contextProvider: ContextProvider? = null

    /** The scheduler states are rendered on (and destinations delivered on): the main thread. */
    protected var lifecycle: Scheduler = AndroidSchedulers.mainThread()

    private var viewSubscription: Disposable? = null

    // --- Presenter ---

    override fun onCreate(savedState: SavedState?) {
    }

    /** Most subclasses override it with a nullable view (as the Java interface allows). */
    override fun bindView(view: V?) {
        mView = view
        isViewBound = true
        if (!initialized) {
            initialized = true
            setUpStreams()
            onFirstViewBound()
        }
        viewSubscription?.dispose()
        viewSubscription = states.observeOn(lifecycle)
            .subscribe({ state -> if (isViewBound) renderer().accept(state as VS) }, { onStateError(it) })
        onViewAttached()
    }

    /** Keeps mView, the last bound view; check [isViewBound] (or use [getView]). */
    override fun unbindView() {
        isViewBound = false
        viewSubscription?.dispose()
        viewSubscription = null
    }

    override fun onSaveInstanceState(savedState: SavedState) {
    }

    override fun onDestroy() {
        super.onDestroy()
        onCleared()
    }

    // --- view ---

    /** The bound view, or null while none is bound. */
    open fun getView(): MviView<VS>? = if (isViewBound) mView as? MviView<VS> else null

    /** Where states are rendered; the bound view unless a subclass says otherwise. */
    protected open fun getMviView(): Renderer<VS>? = getView()

    private fun renderer(): Renderer<VS> = getMviView() ?: mView as MviView<VS>

    // --- hooks (each runs once, in this order, on the first bind) ---

    /** Binds the action streams; call [mergeActions] (or [bindActions] with a stream) from it. */
    protected open fun bindActions() {}

    /** The same as [bindActions], for subclasses that return their streams. */
    protected open fun createActions(): List<Observable<out VS>> = emptyList()

    /** Run once the streams are bound, so they may send actions. */
    protected open fun onInit() {}

    override fun onFirstViewBound() {}

    /** Runs on every bind, after the first-bind hooks. */
    override fun onViewAttached() {}

    /** Runs once the presenter is destroyed. */
    protected open fun onCleared() {}

    /** The first state, rendered before any action; null for none. */
    protected open fun initialState(): VS? = null

    /** How a new state joins the last one; null keeps the newest. */
    protected open fun getReducer(): Merger<VS>? = null

    protected fun <S> createReducer(block: (S, S) -> S): Merger<S> = Merger { previous, latest -> block(previous, latest) }

    /** A state stream failed; the error is rethrown by default, as Rx does with no handler. */
    protected open fun onStateError(throwable: Throwable) {
        throw RuntimeException(throwable)
    }

    // --- actions ---

    override fun dispatch(action: Any) {
        actions.onNext(action)
    }

    fun send(action: Any) = dispatch(action)

    fun sendAction(action: Any) = dispatch(action)

    fun sendIntent(action: Any) = dispatch(action)

    fun sendEvent(action: Any) = dispatch(action)

    /** The actions of the given class, as they are sent. */
    protected fun <A> bindAction(actionClass: Class<A>): Observable<A> = actions.ofType(actionClass)

    /** The states the use case makes from the actions of the given class. */
    protected fun <A, S : VS> bindAction(actionClass: Class<A>, useCase: UseCase<A, S>): Observable<S> =
        useCase.execute(actions.ofType(actionClass))

    /** The states the use case makes from the events() payloads of the EventSource actions of the class. */
    @JvmName("bindEventAction")
    protected fun <T> bindAction(actionClass: Class<out EventSource<out T>>, useCase: UseCase<T, out VS>): Observable<VS> =
        useCase.execute(actions.ofType(actionClass as Class<EventSource<out T>>).concatMap { it.events() }) as Observable<VS>

    /** Runs the block for each action of the class; makes no state. */
    protected fun <A> bindOneShotAction(actionClass: Class<A>, block: (A) -> Unit): Observable<VS> =
        actions.ofType(actionClass).doOnNext { block(it) }.ignoreElements().toObservable()

    /** Runs the block for each events() payload of the EventSource actions of the class; makes no state. */
    protected fun <T> bindEffect(actionClass: Class<out EventSource<out T>>, block: (T) -> Unit): Observable<VS> =
        actions.ofType(actionClass as Class<EventSource<out T>>).concatMap { it.events() }.doOnNext { block(it) }.ignoreElements().toObservable()

    /** Adds state streams; their states are merged and rendered from now on. */
    protected fun mergeActions(vararg streams: Observable<out VS>) {
        streams.forEach { subscribeStream(it) }
    }

    /** The last state rendered, or null before the first one. */
    protected fun currentState(): VS? = states.value as VS?

    private fun setUpStreams() {
        initialState()?.let { states.onNext(it) }
        bindActions()
        createActions().forEach { subscribeStream(it) }
        // After the streams, so actions sent from this hook reach them.
        onInit()
    }

    private fun subscribeStream(stream: Observable<out VS>) {
        streams.add(stream)
        addDisposable(stream.subscribe({ reduce(it) }, { onStateError(it) }))
    }

    @Synchronized
    private fun reduce(next: VS) {
        val merger = getReducer()
        val previous = states.value as VS?
        val state = if (merger != null && previous != null) merger.merge(previous, next) else next
        if (state != null) states.onNext(state)
    }
}
