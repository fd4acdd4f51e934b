/*
 * View-model-scoped child of the subscriptions feature graph that supplies the list view model
 * through the shared module and needs no extra input.
 */
package ru.mw.sbp.c2b.subscriptionsList.di

import dagger.Subcomponent
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionsListViewModel
import ru.mw.common.viewmodel.ViewModelSource
import scopes.ViewModelScope

@ViewModelScope
@Subcomponent(modules = [SbpSubscriptionsListModule::class])
interface SbpC2BSubscriptionsListComponent : ViewModelSource<SbpC2BSubscriptionsListViewModel>
