/*
 * Subcomponent for the replenish result screen. Its builder takes the sender bank, amount,
 * recipient bank id and init response as instances, and every setter must be called before build,
 * since none of these bindings is nullable.
 */
package ru.mw.sbp.metomepull.replenish.di

import dagger.BindsInstance
import dagger.Subcomponent
import javax.inject.Named
import ru.mw.common.base.apiModels.Money
import ru.mw.common.sbp.api.model.SbpMemberDto
import ru.mw.common.sbp.me2meReplenishment.api.InitMe2MeResponse
import ru.mw.common.sbp.me2meReplenishment.replenishResult.viewModel.SBPReplenishResultViewModel
import ru.mw.common.viewmodel.ViewModelSource

@Subcomponent(modules = [SbpReplenishResultModule::class])
@SbpReplenishResultScope
interface SbpReplenishResultComponent : ViewModelSource<SBPReplenishResultViewModel> {

    @Subcomponent.Builder
    interface SbpReplenishResultBuilder {

        /**
         * The Named qualifiers here must match the ones in SbpReplenishResultModule, or Dagger
         * cannot resolve the provider's parameters.
         */
        @BindsInstance
        fun setSenderBank(@Named("sbpSenderBank") senderBank: SbpMemberDto): SbpReplenishResultBuilder

        @BindsInstance
        fun setReplenishAmount(@Named("sbpReplenishAmount") sbpReplenishAmount: Money): SbpReplenishResultBuilder

        fun build(): SbpReplenishResultComponent

        @BindsInstance
        fun setRecipientBankId(@Named("recipientBankId") recipientBankId: String): SbpReplenishResultBuilder

        /**
         * Unqualified, so this is the only InitMe2MeResponse binding the result module can
         * receive.
         */
        @BindsInstance
        fun setInitMe2MeResponse(initMe2MeResponse: InitMe2MeResponse): SbpReplenishResultBuilder

    }

}
