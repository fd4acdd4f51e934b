/*
 * Defines the view-model-scoped child of the subscriptions feature graph that creates the
 * delete-result view model, and the resolution must be given to its builder before build.
 */
package ru.mw.sbp.c2b.subscriptionsList.di

import dagger.BindsInstance
import dagger.Subcomponent
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionDeleteResolution
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionDeleteResultViewModel
import ru.mw.common.viewmodel.ViewModelSource
import scopes.ViewModelScope

@ViewModelScope
@Subcomponent(modules = [SbpSubscriptionsListModule::class])
interface SbpC2BSubscriptionDeleteResultComponent : ViewModelSource<SbpC2BSubscriptionDeleteResultViewModel> {
    @Subcomponent.Builder
    interface Builder {
        /**
         * Binds the given resolution into the graph so the module's delete-result provider can
         * take it as an argument.
         */
        @BindsInstance
        fun setResolution(resolution: SbpC2BSubscriptionDeleteResolution): SbpC2BSubscriptionDeleteResultComponent.Builder
        fun build(): SbpC2BSubscriptionDeleteResultComponent
    }
}
