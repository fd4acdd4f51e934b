package landaza.unbinding.di

import app.marker2.RuntimeMarkerB
import f7.k_2
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.landaza.unbinding.viewModel.LandaZaUnbindingViewModel

@k_2(
    modules = [
        LandaZaUnbindingModule::class,
    ],
)
/**
 * View model source for LandaZaUnbindingViewModel, with dependencies from LandaZaUnbindingModule.
 */
@RuntimeMarkerB
interface LandaZaUnbindingComponent : ViewModelSource<LandaZaUnbindingViewModel>
