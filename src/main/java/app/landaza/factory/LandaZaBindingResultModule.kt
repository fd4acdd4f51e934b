/*
 * Builds the result screen's view model for LandaZaBindingResultComponent from the bound result,
 * the card alias and the result holder shared with the binding screen.
 */
package app.landaza.factory

import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.landaza.binding.view.LandaZaBindingResultFragment
import ru.mw.landaza.binding.viewModel.LandaZaBindingResultViewModel
import ru.mw.landaza.model.LandaZaResultHolder
import ru.mw.qlogger.Logger2

@Module
class LandaZaBindingResultModule {

    /**
     * The String id is the alias bound by setCardAlias, because Dagger matches it by type and not
     * by parameter name.
     */
    @Provides
    fun provideLandaZaBindingResultViewModel(
        id: String,
        result: LandaZaBindingResultFragment.BindResult,
        paymentModel: LandaZaResultHolder,
        qlogger: Logger2,
        analytics: KNWalletAnalytics,
    ): LandaZaBindingResultViewModel =
        LandaZaBindingResultViewModel(id, result, paymentModel, qlogger, analytics)
}
