/*
 * Dagger component that builds the SBP C2B form view model from an SbpC2bInfo passed in at build
 * time, using the providers in SbpC2bFormModule.
 */
package sbp.c2b.injection

import app.marker2.RuntimeMarkerB
import dagger.BindsInstance
import dagger.Component
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo
import ru.mw.common.sbp.c2bGetPayment.viewModel.SbpC2bFormViewModel
import ru.mw.common.viewmodel.ViewModelSource

@Component(modules = [SbpC2bFormModule::class])
@RuntimeMarkerB
interface SbpC2bFormComponent : ViewModelSource<SbpC2bFormViewModel> {

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun setInfo(sbpC2BInfo: SbpC2bInfo): Builder

        fun build(): SbpC2bFormComponent
    }
}
