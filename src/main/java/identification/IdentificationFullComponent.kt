/*
 * Dagger subcomponent built from IdentificationFullModule that exposes an IdentificationFullModel
 * through ViewModelSource and injects IdentificationFullFragmentMVI.
 */
package identification

import app.marker2.RuntimeMarkerB
import dagger.Subcomponent
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.identification.view.identificationFull.IdentificationFullFragmentMVI
import ru.mw.identification.view.identificationFull.viewModel.IdentificationFullModel

@RuntimeMarkerB
@Subcomponent(modules = [(IdentificationFullModule::class)])
interface IdentificationFullComponent : ViewModelSource<IdentificationFullModel> {

    /**
     * Fills the fragment's injectable members from this graph.
     */
    fun inject(fragment: IdentificationFullFragmentMVI)
}
