package ru.mw.common.online_catalog.catalog

import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.online_catalog.api.CatalogApi
import ru.mw.common.online_catalog.catalog.misc.LoadCategoriesUseCase
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

/**
 * Catalog screen: loads categories on setup, sends clicks to destinations and reports every
 * dispatched action to analytics.
 */
class CatalogOnlineViewModel(
        private val providersCatalogApi: CatalogApi,
        private val qLogger: Logger2,
        knAnalytics: KNWalletAnalytics? = null) : CommonViewModel<CatalogAction, CatalogOnlineViewState, CatalogDestination>() {

    private val analyticsTracker = CatalogAnalyticsTracker(knAnalytics)

    /**
     * Starts in the loading state so the screen shows progress until the LoadPage sent from
     * onSetup completes.
     */
    override fun initialViewState() = CatalogOnlineViewState(isLoading = true)

    override fun send(action: CatalogAction) {
        // Tracking runs after the base class has handled the action.
        super.send(action)
        analyticsTracker.trackAction(action)
    }

    override fun onSetup() {
        super.onSetup()
        // The open-page event is recorded before the first load is requested.
        analyticsTracker.trackOpenPage()
        send(CatalogAction.LoadPage)
    }

    /**
     * Retry reuses the LoadPage use case by sending that action again; Close and Back both dismiss
     * the screen.
     */
    override fun getUseCases(): Map<KClass<out CatalogAction>, UseCase<out CatalogAction, out CatalogOnlineViewState, out CatalogDestination>> = mapOf(
        CatalogAction.LoadPage::class to LoadCategoriesUseCase(providersCatalogApi, analyticsTracker, qLogger),
        CatalogAction.ClickCategoryAction::class to SimpleUseCase<CatalogAction.ClickCategoryAction, _, _> { state, action ->
            sendDestination(CatalogDestination.GotoCategoryCatalogOnlineDestination(action.title, action.alias))
        },
        CatalogAction.Retry::class to SimpleUseCase<CatalogAction, _, _> { state, action ->
            send(CatalogAction.LoadPage)
        },
        CatalogAction.Close::class to SimpleUseCase<CatalogAction, _, _> { state, action ->
            sendDestination(CatalogDestination.Dismiss)
        },
        CatalogAction.Back::class to SimpleUseCase<CatalogAction, _, _> { state, action ->
            sendDestination(CatalogDestination.Dismiss)
        }
    )

    // Fields left null in the new state keep their previous values; the error is always taken from the new state.
    override fun createViewStateCombiner(): StateReducer<CatalogOnlineViewState> = StateReducer {
        prev: CatalogOnlineViewState, next: CatalogOnlineViewState ->
        CatalogOnlineViewState(
                isLoading = next.isLoading ?: prev.isLoading,
                error = next.error,
                categories = next.categories ?: prev.categories,
                catalogName = next.catalogName ?: prev.catalogName)
    }
}
