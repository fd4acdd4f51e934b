/*
 * Reached through LandaZaUnbindingComponentProvider.getUnbindingResultComponent, next to the
 * unbinding component. It carries the same RuntimeMarkerB annotation as that component.
 */
package landaza.unbinding.di

import app.marker2.RuntimeMarkerB
import dagger.Subcomponent
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.landaza.unbinding.viewModel.LandaZaUnbindingResultViewModel

@Subcomponent(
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
