/*
 * Exposes the limits-configuration dependencies as functions that return the constructor arguments
 * unchanged. The one exception is the logger, which is cast to QLogger on each call.
 */
package app.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.limits.api.CommonLimitsApi
import ru.mw.common.limits.api.LimitsDescriptionApi
import ru.mw.limits.configuration.limitsConfiguration.di.LimitConfigurationDependencies
import ru.mw.qlogger.Logger2
import ru.mw.qlogger.QLogger

/**
 * logger is typed Logger2, but qLogger() casts it. If the passed instance is not a QLogger, the
 * ClassCastException comes when qLogger() is called, not at construction.
 */
class LimitsComponent(
    private val loginRepository: ClaimTitled,
    private val logger: Logger2,
    private val knWalletAnalytics: KNWalletAnalytics,
    private val limitsStaticApi: LimitsDescriptionApi,
    private val limitsApi: CommonLimitsApi
) : LimitConfigurationDependencies {

    /**
     * Returns the ClaimTitled passed in as loginRepository.
     */
    override fun loginRepository(): ClaimTitled = loginRepository

    /**
     * The dependency interface names the logger qLogger; the app's Logger2 is its QLogger.
     */
    override fun qLogger(): QLogger = logger as QLogger

    override fun knWalletAnalytics(): KNWalletAnalytics = knWalletAnalytics

    override fun limitsApi(): CommonLimitsApi = limitsApi

    override fun limitsStaticApi(): LimitsDescriptionApi = limitsStaticApi
}
