package landaza.unbinding.di

import app.marker2.RuntimeMarkerB
import dagger.Subcomponent
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.landaza.unbinding.viewModel.LandaZaUnbindingViewModel

@Subcomponent(
    modules = [
        LandaZaUnbindingModule::class,
    ],
)
/**
 * View model source for LandaZaUnbindingViewModel, with dependencies from LandaZaUnbindingModule.
 */
@RuntimeMarkerB
interface LandaZaUnbindingComponent : ViewModelSource<LandaZaUnbindingViewModel>
