/*
 * Subcomponent that provides the result screen's view model. Its builder binds the configuration
 * result, the limit period type and the limit amount as instances, and
 * LimitConfigurationResultModule reads them.
 */
package ru.mw.limits.configuration.limitsConfiguration.di

import dagger.BindsInstance
import dagger.Subcomponent
import ru.mw.common.base.apiModels.Money
import ru.mw.common.limits.api.dto.IndividualPersonLimitPeriodType
import ru.mw.common.limits.configuration.LimitConfigurationResult
import ru.mw.common.limits.configuration.LimitConfigurationResultViewModel
import ru.mw.common.viewmodel.ViewModelSource
import scopes.ViewModelScope

@ViewModelScope
@Subcomponent(modules = [LimitConfigurationResultModule::class])
interface LimitConfigurationResultComponent : ViewModelSource<LimitConfigurationResultViewModel> {

    /**
     * Each bound value is non-null and needed by the module, so every setter must be called before
     * build; Dagger's generated builder throws at build time if one is left unset.
     */
    @Subcomponent.Builder
    interface Builder{
        @BindsInstance
        fun result(limitConfigurationResult: LimitConfigurationResult): Builder
        @BindsInstance
        fun limitType(limitType: IndividualPersonLimitPeriodType): Builder
        @BindsInstance
        fun limitValue(limitValue:  Money): Builder
        fun build(): LimitConfigurationResultComponent
    }
}
