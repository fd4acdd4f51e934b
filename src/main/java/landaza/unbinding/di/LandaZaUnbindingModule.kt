/*
 * Dagger module for LandaZaUnbindingComponent that builds LandaZaUnbindingViewModel from the
 * injected LandaZaModel, logger and wallet analytics.
 */
package landaza.unbinding.di

import app.marker2.RuntimeMarkerB
import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.landaza.model.LandaZaModel
import ru.mw.landaza.unbinding.viewModel.LandaZaUnbindingViewModel
import ru.mw.qlogger.Logger2

@Module
class LandaZaUnbindingModule {

    @Provides
    @RuntimeMarkerB
    fun provideLandaZaUnbindingViewModel(
        landaZaModel: LandaZaModel,
        logger: Logger2,
        analytics: KNWalletAnalytics,
    ): LandaZaUnbindingViewModel {
        // Unlike the result module, this one also hands over LandaZaModel, and the arguments stay
        // in constructor order.
        return LandaZaUnbindingViewModel(
            landaZaModel,
            logger,
            analytics,
        )
    }
}
