/*
 * Provides the unbind view model for BrabeNorUnbindComponent and builds it from the card id plus
 * the injected API, ClaimTitled, result holder, logger and analytics.
 */
package app.brabenor.di

import app.aliasresult.AliasResultHolder
import app.marker2.ViewModelScope
import dagger.Module
import dagger.Provides
import app.di2.Qualifier
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.cards.brabeNor.BrabeNorUnbindViewModel
import ru.mw.common.cards.brabeNor.api.BrabeNorBindApi
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.qlogger.Logger

@Module
class BrabeNorUnbindModule {

    /**
     * Arguments go to the constructor by position, so reordering the parameters changes which
     * value each slot receives, and ViewModelScope keeps one view model per component.
     * BrabeNorUnbindResultModule also requests AliasResultHolder.
     */
    @Provides
    @ViewModelScope
    fun provideViewModel(
        @Qualifier("cardId") cardId: Long?,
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
