/*
 * Drives the provider-list screen by routing each action, by its class, to a use case that updates
 * view state or emits a destination. Starting with an alias stores it and requests a page load,
 * and the load use case reads that stored alias through a getter. Partial states are folded into
 * the current one by mergeStates. Every action passed through send is also reported to analytics
 * with the alias stored at that moment.
 */
package ru.mw.common.online_catalog.provider_list

import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.online_catalog.api.CatalogApi
import ru.mw.common.online_catalog.provider_list.ProviderListAction.BackAction
import ru.mw.common.online_catalog.provider_list.ProviderListAction.ClickProviderAction
import ru.mw.common.online_catalog.provider_list.ProviderListAction.CloseAction
import ru.mw.common.online_catalog.provider_list.ProviderListAction.LoadPageAction
import ru.mw.common.online_catalog.provider_list.ProviderListAction.RetryAction
import ru.mw.common.online_catalog.provider_list.ProviderListAction.StartWithAliasAction
import ru.mw.common.online_catalog.provider_list.ProviderListDestination.BackDestination
import ru.mw.common.online_catalog.provider_list.ProviderListDestination.GotoProviderListOnlineDestination
import ru.mw.common.online_catalog.provider_list.misc.LoadProvidersUseCase
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.UseCase
import ru.mw.common.viewmodel.ViewStateCombiner
import ru.mw.qlogger.Logger

class ProviderListOnlineViewModel constructor(
    private val providersCatalogApi: CatalogApi,
    private val qLogger: Logger,
    knAnalytics: KNWalletAnalytics? = null
) : CommonViewModel<ProviderListAction, ProviderListOnlineViewState, ProviderListDestination>() {

    private val analytics = ProviderListAnalytics(knAnalytics)
    /**
     * This is null until a StartWithAliasAction arrives. The load use case and analytics read it
     * whenever they run, so they see its current value.
     */
    private var selectedAlias: String? = null

    override fun initialViewState(): ProviderListOnlineViewState {
        // The screen starts out loading, before any alias or provider list is known.
        return ProviderListOnlineViewState(isLoading = true)
    }

    override fun getUseCases(): Map<KClass<out ProviderListAction>,
            UseCase<out ProviderListAction, out ProviderListOnlineViewState, out ProviderListDestination>> {
        return mapOf(
            StartWithAliasAction::class to SimpleUseCase<StartWithAliasAction, ProviderListOnlineViewState, ProviderListDestination> { _, action ->
                selectedAlias = action.alias
                // The alias is assigned before the load is requested, so the load reads the new
                // alias.
                send(LoadPageAction)
            },
            LoadPageAction::class to LoadProvidersUseCase(
                providersCatalogApi = providersCatalogApi,
                analytics = analytics,
                qLogger = qLogger,
                getterCategoryAlias = { selectedAlias }
            ),
            ClickProviderAction::class to SimpleUseCase<ClickProviderAction, ProviderListOnlineViewState, ProviderListDestination> { _, action ->
                sendDestination(
                    GotoProviderListOnlineDestination(
                        title = action.title,
                        providerId = action.providerId
                    )
                )
            },
            RetryAction::class to SimpleUseCase { _, _ ->
                send(LoadPageAction)
            },
            CloseAction::class to SimpleUseCase { _, _ ->
                sendDestination(BackDestination)
            },
            BackAction::class to SimpleUseCase { _, _ ->
                sendDestination(BackDestination)
            }
        )
    }

    override fun createViewStateCombiner(): ViewStateCombiner<ProviderListOnlineViewState> {
        return ViewStateCombiner { previousViewState, newViewState ->
            previousViewState.mergeStates(newViewState)
        }
    }

    override fun send(action: ProviderListAction) {
        super.send(action)
        // Tracking runs after the base dispatch and uses selectedAlias as it stands once
        // super.send returns.
        analytics.track(selectedAlias, action)
    }

    companion object {

        private fun ProviderListOnlineViewState.mergeStates(new: ProviderListOnlineViewState): ProviderListOnlineViewState {
            // isLoading, providerList and title keep their previous values when the new state
            // leaves them null. error is always taken from the new state, so an update without an
            // error clears a shown one. For example, previous error E plus a new state with only
            // providerList set gives that list and no error.
            return ProviderListOnlineViewState(
                isLoading = new.isLoading ?: isLoading,
                error = new.error,
                providerList = new.providerList ?: providerList,
                title = new.title ?: title
            )
        }
    }
}
