/*
 * Per-screen child graph for the final downgrade-status screen. A caller gets the builder from
 * DowngradeStatusComponent2, binds the result, builds, then injects the fragment or uses it as the
 * view model's ViewModelSource.
 */
package ru.mw.identification.downgradestatus.di

import dagger.BindsInstance
import dagger.Subcomponent
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusFinalViewModel
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusResult
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.identification.downgradestatus.view.finalscreen.DowngradeStatusFinalFragment
import scopes.ScreenScope

@ScreenScope
@Subcomponent(
    modules = [DowngradeStatusFinalModule::class]
)
interface DowngradeStatusFinalSubcomponent : ViewModelSource<DowngradeStatusFinalViewModel> {

    fun inject(fragment: DowngradeStatusFinalFragment)

    @Subcomponent.Builder
    interface DowngradeStatusFinalSubcomponentBuilder {

        // The result must be bound before build(); Dagger's generated builder throws when a
        // required instance is missing.
        @BindsInstance
        fun downgradeStatus(downgradeStatus: DowngradeStatusResult): DowngradeStatusFinalSubcomponentBuilder

        fun build(): DowngradeStatusFinalSubcomponent
    }
}
