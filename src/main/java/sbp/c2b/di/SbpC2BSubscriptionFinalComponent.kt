/*
 * Dagger component that hands out the final-step SbpC2BSubscriptionFinalViewModel through
 * ViewModelSource. It shares SbpC2BSubscriptionModule with the first-step component and is fed the
 * subscription resolution through its builder.
 */
package sbp.c2b.di

import app.scope.ViewModelScope
import dagger.BindsInstance
import dagger.Component
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionFinalViewModel
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionResolution
import ru.mw.common.viewmodel.ViewModelSource

@ViewModelScope
@Component(modules = [SbpC2BSubscriptionModule::class])
interface SbpC2BSubscriptionFinalComponent :
    ViewModelSource<SbpC2BSubscriptionFinalViewModel> {

    @Component.Builder
    interface Builder {
        /**
         * Required before build(); provideFinalViewModel reads this resolution.
         */
        @BindsInstance
        fun setSubscriptionResolution(subscriptionResolution: SbpC2BSubscriptionResolution): Builder

        fun build(): SbpC2BSubscriptionFinalComponent
    }

}
