package ru.mw.identification.di

import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.identification.megafon.common.CalnoRelAnalytics
import calnorel.CalnoRelScope

@Module
class IdentificationAnalyticsModule {
    /**
     * Scoped with CalnoRelScope, so this module only compiles into a component carrying that
     * scope.
     */
    @Provides
    @CalnoRelScope
    fun provideCalnoRelAnalytics(analytics: KNWalletAnalytics): CalnoRelAnalytics {
        return CalnoRelAnalytics(analytics)
    }

}
