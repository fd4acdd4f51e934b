/*
 * Builds the final-screen view model from the DowngradeStatusResult bound into
 * DowngradeStatusFinalSubcomponent's builder and analytics reached through the parent graph.
 */
package ru.mw.identification.downgradestatus.di

import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusFinalViewModel
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusResult
import scopes.ScreenScope

@Module
class DowngradeStatusFinalModule {

    /**
     * ScreenScope gives one view model per subcomponent instance, so each build() with a new
     * result gets its own.
     */
    @Provides
    @ScreenScope
    fun provideFinalViewModel(
        downgradeStatus: DowngradeStatusResult,
        knAnalytics: KNWalletAnalytics
    ): DowngradeStatusFinalViewModel {
        return DowngradeStatusFinalViewModel(
            downgradeStatus,
            knAnalytics
        )
    }

}
