package app.brabenor.di

import app.aliasresult.AliasResultHolder
import app.marker2.ViewModelScope
import f7.h_2
import f7.i_2
import app.di2.b_2
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.cards.brabeNor.BrabeNorUnbindViewModel
import ru.mw.common.cards.brabeNor.api.BrabeNorBindApi
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.qlogger.Logger

@h_2
class BrabeNorUnbindModule {

    /**
     * cardId arrives through the builder's "cardId" binding and may be null. AliasResultHolder
     * also feeds the result view model as its unbindStateHolder.
     */
    @i_2
    @ViewModelScope
    fun provideViewModel(
        @b_2("cardId") cardId: Long?,
        brabeNorApi: BrabeNorBindApi,
        loginRepository: ClaimTitled,
        unbindBrabeNorRepository: AliasResultHolder,
        logger: Logger,
        knAnalytic: KNWalletAnalytics
    ): BrabeNorUnbindViewModel = BrabeNorUnbindViewModel(
        cardId,
        brabeNorApi,
        loginRepository,
        unbindBrabeNorRepository,
        logger,
        knAnalytic,
    )
}
