/*
 * Dagger component that hands out SbpC2BSubscriptionViewModel through ViewModelSource. It is built
 * from SbpC2BSubscriptionModule plus the SbpC2bInfo bound by the builder.
 */
package sbp.c2b.di

import app.scope.ViewModelScope
import dagger.BindsInstance
import dagger.Component
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionViewModel
import ru.mw.common.viewmodel.ViewModelSource

@ViewModelScope
@Component(modules = [SbpC2BSubscriptionModule::class])
interface SbpC2BSubscriptionComponent :
    ViewModelSource<SbpC2BSubscriptionViewModel> {

    @Component.Builder
    interface Builder {
        /**
         * Required before build(): Dagger's generated builder fails without it, and
         * provideViewModel needs this SbpC2bInfo.
         */
        @BindsInstance
        fun setSbpC2bInfo(sbpC2BInfo: SbpC2bInfo): Builder

        fun build(): SbpC2BSubscriptionComponent
    }

}
