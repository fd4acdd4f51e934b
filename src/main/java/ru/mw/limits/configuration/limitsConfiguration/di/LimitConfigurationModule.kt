/*
 * Builds the limits configuration view model for LimitConfigurationComponent. It joins the
 * LimitConfigurationData bound in the builder with the APIs, logger and analytics that
 * LimitConfigurationDependencies exposes through the root component.
 */
package ru.mw.limits.configuration.limitsConfiguration.di

import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.limits.api.CommonLimitsApi
import ru.mw.common.limits.api.LimitsDescriptionApi
import ru.mw.common.limits.configuration.LimitConfigurationViewModel
import ru.mw.common.limits.model.LimitConfigurationData
import ru.mw.qlogger.QLogger
import scopes.ViewModelScope

@Module
class LimitConfigurationModule {
    @Provides
    @ViewModelScope
    fun createViewModel(
        limitConfigurationData: LimitConfigurationData,
        limitsStaticApi: LimitsDescriptionApi,
        limitsApi: CommonLimitsApi,
        loginRepository: ClaimTitled,
        qLogger: QLogger,
        knWalletAnalytics: KNWalletAnalytics
    ): LimitConfigurationViewModel = LimitConfigurationViewModel(
        limitConfigurationData, limitsStaticApi, limitsApi, loginRepository, qLogger, knWalletAnalytics
    )
}
