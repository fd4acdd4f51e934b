package landaza.unbinding.di

import app.marker2.RuntimeMarkerB
import f7.k_2
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.landaza.unbinding.viewModel.LandaZaUnbindingResultViewModel

@k_2(
    modules = [
        LandaZaUnbindingResultModule::class,
    ],
)
/**
 * View model source for LandaZaUnbindingResultViewModel, with dependencies from
 * LandaZaUnbindingResultModule.
 */
@RuntimeMarkerB
interface LandaZaUnbindingResultComponent : ViewModelSource<LandaZaUnbindingResultViewModel>
