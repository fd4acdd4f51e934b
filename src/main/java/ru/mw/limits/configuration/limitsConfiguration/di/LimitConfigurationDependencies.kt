/*
 * Lists what the host graph must supply to the limits configuration root component.
 * LimitsConfigurationScopeHolder looks up an implementation of it from the application context.
 */
package ru.mw.limits.configuration.limitsConfiguration.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.limits.api.CommonLimitsApi
import ru.mw.common.limits.api.LimitsDescriptionApi
import ru.mw.qlogger.QLogger

interface LimitConfigurationDependencies {
    fun loginRepository(): ClaimTitled
    fun qLogger(): QLogger
    fun knWalletAnalytics(): KNWalletAnalytics
    fun limitsApi(): CommonLimitsApi
    fun limitsStaticApi(): LimitsDescriptionApi
}
