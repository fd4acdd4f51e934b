/*
 * Subcomponent for choosing a bank in the replenish flow. Its builder binds the bank list and an
 * optional selected bank id, which SbpReplenishBankListModule turns into the selection view model.
 */
package ru.mw.sbp.metomepull.replenish.di

import androidx.annotation.Nullable
import dagger.BindsInstance
import dagger.Subcomponent
import javax.inject.Named
import ru.mw.common.sbp.api.model.SbpMemberDto
import ru.mw.common.sbp.me2meReplenishment.selectBank.viewModel.SbpReplenishSelectBankViewModel
import ru.mw.common.viewmodel.ViewModelSource

@Subcomponent(modules = [SbpReplenishBankListModule::class])
@SbpReplenishBankListScope
interface SbpReplenishSelectBankComponent : ViewModelSource<SbpReplenishSelectBankViewModel> {

    @Subcomponent.Builder
    interface SbpReplenishSelectBankBuilder {

        @BindsInstance
        fun setBankList(bankList: List<SbpMemberDto>): SbpReplenishSelectBankBuilder

        /**
         * The Nullable annotation lets Dagger accept null here, meaning no bank is preselected;
         * the Named qualifier must match the module's parameter.
         */
        @BindsInstance
        fun setSelectedBankId(@Named("sbpSelectedBank") @Nullable selectedBankId: String?): SbpReplenishSelectBankBuilder

        fun build(): SbpReplenishSelectBankComponent

    }

}
