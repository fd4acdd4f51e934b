/*
 * Drives the simple identification ways screen: actions go to handlers keyed by action class,
 * state pieces from those handlers are folded into one view state, and navigation leaves through
 * destinations. Start and Refresh both load data through SimpleIdentUseCase, while Support,
 * EsiaSelected and IdentificationSelected only emit a destination. One analytics object records
 * the screen start, every action passed to send, and whatever the use cases report to it.
 */
package ru.mw.common.identification.simpleIdentWays.viewmodel

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.identification.common.api.IdentificationApi
import ru.mw.common.identification.simpleIdentWays.SimpleIdentWaysAnalytics
import ru.mw.common.identification.simpleIdentWays.api.SimpleIdentWaysStaticApi
import ru.mw.common.identification.simpleIdentWays.viewmodel.usecase.SimpleIdentUseCase
import ru.mw.common.viewmodel.ActionCoroutine
import ru.mw.common.viewmodel.ActionHandler
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.Reducer
import ru.mw.qlogger.QLogger
import kotlin.reflect.KClass

internal class SimpleIdentWaysViewModel(
    private val loginRepository: LoginRepository,
    private val identificationApi: IdentificationApi,
    private val screenType: String?,
    private val startsFromForAnalytics: String,
    private val staticApi: SimpleIdentWaysStaticApi,
    private val logger: QLogger,
    knAnalytics: KNWalletAnalytics? = null,
): CommonViewModel<SimpleIdentAction, ViewState, Destination>() {

    /**
     * Built once and handed to both use cases, so their events and the action events here reach
     * the same tracker; knAnalytics may be null.
     */
    private val analytics: SimpleIdentWaysAnalytics = SimpleIdentWaysAnalytics(knAnalytics)

    /**
     * Only loading is set here; the rest of the state comes from what the handlers emit later.
     */
    override fun initialViewState(): ViewState = ViewState(
        loading = true,
    )

    override fun send(action: SimpleIdentAction) {
        super.send(action)
        // Analytics is told about the action only after the base class has taken it.
        analytics.onAction(action)
    }

    override fun onStart() {
        super.onStart()
        // Dispatched each time onStart runs, so the data load repeats on every start, not only on
        // first creation.
        sendAction(SimpleIdentAction.Lifecycle.Start)
        analytics.onStart(
            navFrom = startsFromForAnalytics
        )
    }

    override fun actions(): Map<
            KClass<out SimpleIdentAction>,
            ActionHandler<out SimpleIdentAction, out ViewState, out Destination>
        > {
        // Start and Refresh get separate SimpleIdentUseCase instances built from the same
        // arguments, so both perform the same load.
        return mapOf(
            SimpleIdentAction.Lifecycle.Start::class to
                    SimpleIdentUseCase(
                        loginRepository = loginRepository,
                        identificationApi = identificationApi,
                        screenType = screenType,
                        staticApi = staticApi,
                        simpleIdentWaysAnalytics = analytics,
                        logger = logger
                    ),
            SimpleIdentAction.Lifecycle.Refresh::class to
                    SimpleIdentUseCase(
                        loginRepository = loginRepository,
                        identificationApi = identificationApi,
                        screenType = screenType,
                        staticApi = staticApi,
                        simpleIdentWaysAnalytics = analytics,
                        logger = logger,
                    ),
            SimpleIdentAction.Support::class to
                    ActionCoroutine {
                        // Support closes the screen through Finish without touching the view
                        // state.
                        sendDestination(
                            Destination.Finish
                        )
                    },
            SimpleIdentAction.EsiaSelected::class to
                    ActionCoroutine {
                        sendDestination(
                            Destination.Esia
                        )
                    },
            SimpleIdentAction.IdentificationSelected::class to
                    ActionCoroutine {
                        sendDestination(
                            Destination.Identification
                        )
                    },
        )
    }

    override fun createViewStateCombiner(): Reducer<ViewState> {
        // Each new partial state is merged onto the previous full one instead of replacing it; for
        // example, prev.title "A" with next.title null gives "A", while next.title "B" gives "B".
        return Reducer { prev, next -> merge(prev, next) }
    }

    // Footer and buttons always come from the new state; the other fields fall back to the previous one.
    private fun merge(prev: ViewState, next: ViewState): ViewState = ViewState(
        loading = next.loading ?: prev.loading,
        title = next.title ?: prev.title,
        header = next.header ?: prev.header,
        card1 = next.card1 ?: prev.card1,
        card2 = next.card2 ?: prev.card2,
        footer = next.footer,
        button1 = next.button1,
        button2 = next.button2,
    )
}
