/*
 * Runs the screen that lists payment subscriptions. getUseCases maps each action class to the use
 * case that handles it. Load and Refresh share one loading use case. Deletion takes two steps: a
 * request use case, then a confirmation use case that calls the api. Use cases return partial view
 * states, which reduce merges into the current state, so each one fills only the fields it
 * changes. Every received action is also reported to analytics, and opening the screen is tracked
 * during setup.
 */
package ru.mw.common.sbp.c2bSubscriptionsList.viewmodel

import kotlin.reflect.KClass

import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.sbp.c2bSubscriptionsList.analytics.SubscriptionsListAnalytics
import ru.mw.common.sbp.c2bSubscriptionsList.api.SbpC2bSubscriptionsListApi
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.usecase.SbpC2BSubscriptionDeleteConfirmationUseCase
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.usecase.SbpC2BSubscriptionListDeleteRequestUseCase
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.usecase.SbpC2BSubscriptionsListLoadUseCase
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase

class SbpC2BSubscriptionsListViewModel(
        private val api: SbpC2bSubscriptionsListApi,
        private val loginRepository: ClaimTitled,
        analytics: KNWalletAnalytics?,
        aanalytics: AutomaticAnalytics?
) : CommonViewModel<SbpC2BSubscriptionsListAction, SbpC2BSubscriptionsListViewState, SbpC2BSubscriptionsListNavigation>(aanalytics) {

    /**
     * Wraps the optional wallet analytics. The same instance is handed to the use cases, so their
     * events and this view model's go through one tracker.
     */
    private val analytics = SubscriptionsListAnalytics(analytics)

    // Fields missing from the next state keep their previous values; the alert is always taken from the next state.
    private fun reduce(
            prev: SbpC2BSubscriptionsListViewState,
            next: SbpC2BSubscriptionsListViewState,
    ): SbpC2BSubscriptionsListViewState {
        // For example, if prev holds a list and an alert and next carries only isLoading = false,
        // the list survives but the alert is cleared, because next.alert is null. So no field but
        // alert can later return to null.
        return SbpC2BSubscriptionsListViewState(
                isLoading = next.isLoading ?: prev.isLoading,
                screenTitle = next.screenTitle ?: prev.screenTitle,
                screenSubtitle = next.screenSubtitle ?: prev.screenSubtitle,
                subscriptionsList = next.subscriptionsList ?: prev.subscriptionsList,
                emptyListShowData = next.emptyListShowData ?: prev.emptyListShowData,
                alert = next.alert,
        )
    }

    /**
     * The base class handles the action first, then the action is tracked, whichever use case it
     * maps to.
     */
    override fun onActionReceived(action: SbpC2BSubscriptionsListAction) {
        super.onActionReceived(action)
        analytics.trackAction(action)
    }

    override fun onSetup() {
        super.onSetup()
        analytics.trackScreenOpened()
    }

    /**
     * Load and Refresh get separate instances of the same loading use case. Close changes no state
     * and only sends the Dismiss destination.
     */
    override fun getUseCases(): Map<KClass<out SbpC2BSubscriptionsListAction>, UseCase<out SbpC2BSubscriptionsListAction, out SbpC2BSubscriptionsListViewState, out SbpC2BSubscriptionsListNavigation>> {
        return mapOf(
                SbpC2BSubscriptionsListAction.Load::class to SbpC2BSubscriptionsListLoadUseCase(api, loginRepository, analytics),
                SbpC2BSubscriptionsListAction.Refresh::class to SbpC2BSubscriptionsListLoadUseCase(api, loginRepository, analytics),
                SbpC2BSubscriptionsListAction.Close::class to SimpleUseCase { _, _ -> sendDestination(SbpC2BSubscriptionsListNavigation.Dismiss) },
                SbpC2BSubscriptionsListAction.DeleteRequest::class to SbpC2BSubscriptionListDeleteRequestUseCase(analytics),
                SbpC2BSubscriptionsListAction.DeleteConfirmation::class to SbpC2BSubscriptionDeleteConfirmationUseCase(api, loginRepository, analytics),
        )
    }

    /**
     * Hands the merge rule in reduce to the base class as the combiner for partial states.
     */
    override fun createViewStateCombiner(): StateReducer<SbpC2BSubscriptionsListViewState> {
        return StateReducer(::reduce)
    }

    /**
     * Only the title is set at start. Loading, the list and the other fields stay null until a use
     * case fills them.
     */
    override fun initialViewState(): SbpC2BSubscriptionsListViewState {
        return SbpC2BSubscriptionsListViewState(screenTitle = "Привязки кошелька")
    }

}
