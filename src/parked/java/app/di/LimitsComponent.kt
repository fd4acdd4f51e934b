package app.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.limits.api.CommonLimitsApi
import ru.mw.common.limits.api.LimitsDescriptionApi
import ru.mw.limits.configuration.limitsConfiguration.di.LimitConfigurationDependencies
import ru.mw.qlogger.Logger2

class LimitsComponent(
    override val loginRepository: ClaimTitled,
    logger: Logger2,
    override val knWalletAnalytics: KNWalletAnalytics,
    override val limitsStaticApi: LimitsDescriptionApi,
    override val limitsApi: CommonLimitsApi
) : LimitConfigurationDependencies {

    /**
     * The dependency interface names the logger qLogger, so the logger parameter is exposed under
     * that name.
     */
    override val qLogger: Logger2 = logger
}
