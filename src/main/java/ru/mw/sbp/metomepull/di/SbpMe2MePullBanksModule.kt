/*
 * Wraps the wallet analytics in Me2MeBanksAnalytics and passes that, with the bank repository,
 * into the view model. Both providers are scoped, so one component reuses a single instance of
 * each.
 */
package ru.mw.sbp.metomepull.di

import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.sbp.me2me.withdrawal.BankRepository
import ru.mw.common.sbp.me2me.withdrawal.Me2MeBanksAnalytics
import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksViewModel

@Module
class SbpMe2MePullBanksModule {

    @Provides
    @SbpMe2MePullBanksScope
    fun provideAnalytics(commonAnalytics: KNWalletAnalytics): Me2MeBanksAnalytics {
        return Me2MeBanksAnalytics(commonAnalytics)
    }

    @Provides
    @SbpMe2MePullBanksScope
    fun provideViewModel(
        sbpBanksRepository: BankRepository,
        analytics: Me2MeBanksAnalytics
    ): SbpMe2MePullBanksViewModel {
        return SbpMe2MePullBanksViewModel(sbpBanksRepository, analytics)
    }
}
