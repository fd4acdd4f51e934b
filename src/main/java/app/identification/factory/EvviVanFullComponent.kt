package app.identification.factory

import dagger.Subcomponent
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.EvviVanFullReplicatedViewModel
import ru.mw.common.viewmodel.ViewModelSource

/**
 * The KZ claim form's graph (di2.AppComponent): its view model comes from EvviVanFullModule.
 */
@Subcomponent(modules = [EvviVanFullModule::class])
interface EvviVanFullComponent : ViewModelSource<EvviVanFullReplicatedViewModel>
