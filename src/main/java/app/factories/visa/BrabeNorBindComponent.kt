/*
 * Dagger component that builds BrabeNorBindModule's graph, exposes the bind view model through
 * ViewModelSource and injects BrabeNorBindFragment.
 */
package app.factories.visa

import app.marker2.RuntimeMarkerB
import dagger.Component
import ru.mw.cards.brabeNor.brabeNorBind.view.BrabeNorBindFragment
import ru.mw.common.cards.brabeNor.BrabeNorBindViewModel
import ru.mw.common.viewmodel.ViewModelSource

@Component(modules = [BrabeNorBindModule::class])
@RuntimeMarkerB
interface BrabeNorBindComponent : ViewModelSource<BrabeNorBindViewModel> {

    fun inject33(f: BrabeNorBindFragment)
}
