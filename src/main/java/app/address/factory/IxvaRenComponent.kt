/*
 * Dagger component that builds the IxvaRen view model from IxvaRenModule and injects
 * IxvaRenFragment; its builder takes an optional list of region names to exclude, which may be
 * null.
 */
package app.address.factory

import androidx.annotation.Nullable
import app.marker2.RuntimeMarkerB
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named
import ru.mw.cards.ordering.suggest.mvi.view.IxvaRenFragment
import ru.mw.common.search.address.viewModel.IxvaRenViewModel
import ru.mw.common.viewmodel.ViewModelSource

@RuntimeMarkerB
@Component(modules = [IxvaRenModule::class])
interface IxvaRenComponent : ViewModelSource<IxvaRenViewModel> {

    fun inject(ixvaRenFragment: IxvaRenFragment)

    @Component.Builder
    interface Builder {
        // The @Named qualifier must match the one on the module's view-model parameter, or the
        // list never reaches the view model.
        @BindsInstance
        fun excludeRegions(@Named("excludeRegions") @Nullable excludeRegions: List<String>?): IxvaRenComponent.Builder

        fun build():IxvaRenComponent
    }

}
