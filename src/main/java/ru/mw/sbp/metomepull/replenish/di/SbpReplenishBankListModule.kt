/*
 * Gives Dagger a provider for the bank-selection view model, built from the bank list, the
 * optional selected bank id and the shared analytics and logger.
 */
package ru.mw.sbp.metomepull.replenish.di

import dagger.Module
import dagger.Provides
import javax.inject.Named
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.sbp.api.model.SbpMemberDto
import ru.mw.common.sbp.me2meReplenishment.selectBank.viewModel.SbpReplenishSelectBankViewModel
import ru.mw.qlogger.Logger2

@Module
class SbpReplenishBankListModule {

    @Provides
    @SbpReplenishBankListScope
    fun provideSbpReplenishSelectBankViewModel(
        bankList: List<SbpMemberDto>,
        @Named("sbpSelectedBank") selectedBankId: String?,
        analytics: KNWalletAnalytics,
        logger: Logger2
    ): SbpReplenishSelectBankViewModel {
        // Scoped to the bank-list scope, so a single component instance always returns the same
        // view model.
        return SbpReplenishSelectBankViewModel(bankList, selectedBankId, analytics, logger)
    }

}
