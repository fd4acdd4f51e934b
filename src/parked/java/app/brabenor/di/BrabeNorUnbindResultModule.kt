package app.brabenor.di

import app.aliasresult.AliasResultHolder
import app.marker2.ViewModelScope
import f7.h_2
import f7.i_2
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.cards.brabeNor.BrabeNorUnbindResultViewModel

@h_2
class BrabeNorUnbindResultModule {

    /**
     * Arguments are named. The holder here is the same AliasResultHolder type the unbind view
     * model receives.
     */
    @i_2
    @ViewModelScope
    fun provideViewModel(
        unbindBrabeNorRepository: AliasResultHolder,
        knAnalytic: KNWalletAnalytics
    ): BrabeNorUnbindResultViewModel = BrabeNorUnbindResultViewModel(
        unbindStateHolder = unbindBrabeNorRepository,
        knAnalytic = knAnalytic
    )
}
