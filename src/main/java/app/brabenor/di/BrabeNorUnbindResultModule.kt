/*
 * Builds the unbind-result view model for BrabeNorUnbindResultComponent from the result holder and
 * analytics.
 */
package app.brabenor.di

import app.aliasresult.AliasResultHolder
import app.marker2.ViewModelScope
import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.cards.brabeNor.BrabeNorUnbindResultViewModel

@Module
class BrabeNorUnbindResultModule {

    /**
     * Named arguments map the holder to unbindResultRepository, and ViewModelScope gives one
     * instance per component.
     */
    @Provides
    @ViewModelScope
    fun provideViewModel(
        unbindBrabeNorRepository: AliasResultHolder,
        knAnalytic: KNWalletAnalytics
    ): BrabeNorUnbindResultViewModel = BrabeNorUnbindResultViewModel(
        unbindResultRepository = unbindBrabeNorRepository,
        knAnalytic = knAnalytic
    )
}
