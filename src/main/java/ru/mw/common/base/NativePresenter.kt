/*
 * Keeps a presenter's view state in a StateFlow and pushes every state to the currently bound
 * view. bindView runs initViews only on the first bind, then launches a coroutine that collects
 * viewState into onStateChanged; unbindView cancels that coroutine and drops the view. Flows given
 * to subscribeToViewState write into the same viewState, and all these coroutines share one parent
 * job that onDestroy cancels for good.
 */
package ru.mw.common.base

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import jalremex.SavedState

/**
 * Базовый класс для нативных Presenter.
 */

abstract class NativePresenter<VIEW : StateListener<VS>, VS> : jalremex.Presenter<VIEW> {
    private var view: VIEW? = null

    /**
     * Parent of every coroutine started through viewScope; as a SupervisorJob, one failing child
     * does not cancel the others.
     */
    private val scope: CompletableJob = SupervisorJob()

    protected val viewState: MutableStateFlow<VS> by lazy { MutableStateFlow(createInitialState()) }

    private var viewInitialized = false

    private var job: Job? = null

    protected abstract fun initViews()

    protected fun viewScope() = CoroutineScope(CoroutineScopes.secondaryScope + scope)

    override fun bindView(view: VIEW) {
        this.view = view
        if (!viewInitialized) {
            initViews()
            viewInitialized = true
        }
        bindViewState()
    }

    fun subscribeToViewState(viewStateFlow: Flow<VS>) {
        viewStateFlow
                .flowOn(CoroutineScopes.secondaryScope)
                .onEach { viewState.value = it }
                .launchIn(viewScope())
    }

    override fun unbindView() {
        job?.let { it.cancel() }
        view = null
    }

    protected fun getView(): VIEW? = view

    private fun bindViewState() {
        job = viewScope().launch {
            // A StateFlow emits its current value first, so a newly bound view gets the latest
            // state at once.
            viewState.collect { getView()?.onStateChanged(it) }
        }
    }

    protected abstract fun createInitialState(): VS

    protected fun setView(view: VIEW?) {
        this.view = view
    }

    override fun onCreate(state: SavedState?) {
    }

    override fun onSaveInstanceState(bundle: SavedState) {
    }

    override fun onDestroy() {
        scope.cancel()
    }
}
