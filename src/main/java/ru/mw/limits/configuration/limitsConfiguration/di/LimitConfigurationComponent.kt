/*
 * Dagger subcomponent, scoped to one view model, that hands out a LimitConfigurationViewModel
 * through ViewModelSource.
 */
package ru.mw.limits.configuration.limitsConfiguration.di

import dagger.BindsInstance
import dagger.Subcomponent
import ru.mw.common.limits.configuration.LimitConfigurationViewModel
import ru.mw.common.limits.model.LimitConfigurationData
import ru.mw.common.viewmodel.ViewModelSource
import scopes.ViewModelScope

@ViewModelScope
@Subcomponent(modules = [LimitConfigurationModule::class])
interface LimitConfigurationComponent : ViewModelSource<LimitConfigurationViewModel> {
    @Subcomponent.Builder
    interface Builder {
        fun build(): LimitConfigurationComponent
        /**
         * The bound LimitConfigurationData is the screen input that LimitConfigurationModule
         * passes to the view model.
         */
        @BindsInstance
        fun data(data: LimitConfigurationData): Builder
    }
}
