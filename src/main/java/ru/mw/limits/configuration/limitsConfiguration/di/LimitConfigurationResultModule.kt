/*
 * Creates LimitConfigurationResultViewModel from the three values bound in
 * LimitConfigurationResultComponent's builder, plus wallet analytics taken from the root
 * component's dependencies.
 */
package ru.mw.limits.configuration.limitsConfiguration.di

import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.base.apiModels.Money
import ru.mw.common.limits.api.dto.IndividualPersonLimitPeriodType
import ru.mw.common.limits.configuration.LimitConfigurationResult
import ru.mw.common.limits.configuration.LimitConfigurationResultViewModel
import scopes.ViewModelScope

@Module
class LimitConfigurationResultModule{
    /**
     * Scoped to the subcomponent, so repeated requests within one built component share a single
     * view model. A new builder call creates a fresh one.
     */
    @Provides
    @ViewModelScope
    fun createResultViewModel(
        limitType: IndividualPersonLimitPeriodType,
        limitValue: Money,
        limitConfigurationResult: LimitConfigurationResult,
        knWalletAnalytics: KNWalletAnalytics): LimitConfigurationResultViewModel {
        return LimitConfigurationResultViewModel(limitType, limitValue, limitConfigurationResult, knWalletAnalytics)
    }
}
