/*
 * Provides both view models of the feature, each scoped to its view-model subcomponent so that one
 * instance is shared within that subcomponent.
 */
package ru.mw.sbp.c2b.subscriptionsList.di

import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.sbp.c2bSubscriptionsList.api.SbpC2bSubscriptionsListApi
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionDeleteResolution
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionDeleteResultViewModel
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionsListViewModel
import scopes.ViewModelScope

@Module
class SbpSubscriptionsListModule {
    /**
     * The resolution comes from the delete-result subcomponent's builder, and both analytics
     * objects come from the feature dependencies.
     */
    @Provides
    @ViewModelScope
    fun provideDeleteResultViewModel(
        resolution: SbpC2BSubscriptionDeleteResolution,
        analytics: KNWalletAnalytics,
        automaticAnalytics: AutomaticAnalytics
    ) = SbpC2BSubscriptionDeleteResultViewModel(resolution, analytics, automaticAnalytics)

    /**
     * Needs no runtime input, so the list subcomponent can be obtained without a builder, and
     * every argument here is taken from the feature dependencies.
     */
    @Provides
    @ViewModelScope
    fun provideSubscriptionsListViewModel(
        api: SbpC2bSubscriptionsListApi,
        loginRepository: ClaimTitled,
        analytics: KNWalletAnalytics,
        aanalytics: AutomaticAnalytics
    ) = SbpC2BSubscriptionsListViewModel(api, loginRepository, analytics, aanalytics)
}
