/*
 * Dagger component that binds the C2bPaymentResolution given to its builder and exposes the result
 * view model built by SbpC2bResultModule.
 */
package sbp.c2b.injection

import javax.inject.Named
import app.marker2.RuntimeMarkerB
import dagger.BindsInstance
import dagger.Component
import ru.mw.common.sbp.c2bGetPayment.common.C2bPaymentResolution
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.SbpC2bResultViewModel
import ru.mw.common.viewmodel.ViewModelSource

@Component(modules = [SbpC2bResultModule::class])
@RuntimeMarkerB
interface SbpC2bResultComponent : ViewModelSource<SbpC2bResultViewModel> {

    @Component.Builder
    interface Builder {

        /**
         * The name must match the module's parameter qualifier, or the binding is not found.
         */
        @BindsInstance
        fun setResolution(@Named("c2bPaymentResolution") c2bPaymentResolution: C2bPaymentResolution): Builder

        fun build() : SbpC2bResultComponent
    }
}
