/*
 * Builds the result-screen view model from the instances bound by the result subcomponent's
 * builder, plus the analytics object inherited from the parent graph.
 */
package ru.mw.sbp.metomepull.replenish.di

import dagger.Module
import dagger.Provides
import javax.inject.Named
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.base.apiModels.Money
import ru.mw.common.sbp.api.model.SbpMemberDto
import ru.mw.common.sbp.me2meReplenishment.api.InitMe2MeResponse
import ru.mw.common.sbp.me2meReplenishment.replenishResult.viewModel.SBPReplenishResultViewModel

@Module
class SbpReplenishResultModule {

    //Для получения ViewModel
    @Provides
    @SbpReplenishResultScope
    fun provideSbpReplenishResultViewModel(
        @Named("sbpSenderBank") senderBank: SbpMemberDto,
        @Named("recipientBankId") recipientBankId: String,
        initMe2MeResponse: InitMe2MeResponse,
        @Named("sbpReplenishAmount") sbpReplenishAmount: Money,
        analytics: KNWalletAnalytics
    ): SBPReplenishResultViewModel {
        // The arguments follow the view model constructor's order, which differs from the
        // builder's setter order. Because the binding is scoped, each subcomponent instance
        // returns one view model.
        return SBPReplenishResultViewModel(senderBank, recipientBankId, initMe2MeResponse, sbpReplenishAmount, analytics)
    }

}
