package landaza.unbinding.di

import app.marker2.RuntimeMarkerB
import f7.h_2
import f7.i_2
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.landaza.unbinding.viewModel.LandaZaUnbindingResultViewModel
import ru.mw.qlogger.Logger2

@h_2
class LandaZaUnbindingResultModule {

    @i_2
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
