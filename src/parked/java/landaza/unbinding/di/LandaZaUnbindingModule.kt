package landaza.unbinding.di

import app.marker2.RuntimeMarkerB
import f7.h_2
import f7.i_2
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.landaza.model.LandaZaModel
import ru.mw.landaza.unbinding.viewModel.LandaZaUnbindingViewModel
import ru.mw.qlogger.Logger2

@h_2
class LandaZaUnbindingModule {

    @i_2
    @RuntimeMarkerB
    fun provideLandaZaUnbindingViewModel(
        landaZaModel: LandaZaModel,
        logger: Logger2,
        analytics: KNWalletAnalytics,
    ): LandaZaUnbindingViewModel {
        // Passes the model, logger and analytics through unchanged, in the order the view model
        // constructor declares them.
        return LandaZaUnbindingViewModel(
            landaZaModel,
            logger,
            analytics,
        )
    }
}
