package landaza.unbinding.di

import app.marker2.RuntimeMarkerB
import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.landaza.unbinding.viewModel.LandaZaUnbindingResultViewModel
import ru.mw.qlogger.Logger2

@Module
class LandaZaUnbindingResultModule {

    @Provides
    @RuntimeMarkerB
    fun provideLandaZaUnbindingResultViewModel(
        logger: Logger2,
        analytics: KNWalletAnalytics,
    ): LandaZaUnbindingResultViewModel {
        // The result screen takes no LandaZaModel; only the logger and analytics reach its view
        // model.
        return LandaZaUnbindingResultViewModel(
            logger,
            analytics,
        )
    }
}
