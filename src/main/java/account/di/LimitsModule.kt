/*
 * Provides the limits APIs for dependency injection. A new native network client and a Ktor
 * factory pointed at the static host are built into a LimitsStaticApiProd. That description API is
 * then bundled with the session, logger, analytics and common limits API into the limit
 * configuration dependencies.
 */
package account.di

import app.auth.retry.ExpiredTokenNotifier
import dagger.Module
import dagger.Provides
import app.di.LimitsComponent
import app.marker2.RuntimeMarkerA
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.limits.api.CommonLimitsApi
import ru.mw.common.limits.api.LimitsDescriptionApi
import ru.mw.common.limits.api.LimitsStaticApiProd
import ru.mw.common.network.KtorClientFactory
import ru.mw.limits.configuration.limitsConfiguration.di.LimitConfigurationDependencies
import ru.mw.qiwiwallet.networking.network.ClientFactory
import ru.mw.qlogger.Logger2

@Module
class LimitsModule {

    @Provides
    @RuntimeMarkerA
    fun provideLimitsApi(expiredTokenNotifier: ExpiredTokenNotifier): LimitsDescriptionApi {
        // Each call of this provider builds its own ClientFactory and native client, passing along
        // the expired-token notifier.
        val networkClientFactory = ClientFactory()
        val client = networkClientFactory.getNativeClient(expiredTokenNotifier, true)
        val ktorClientFactory = KtorClientFactory(client, "https://static.wallet.example/");
        return LimitsStaticApiProd(ktorClientFactory)
    }

    @Provides
    @RuntimeMarkerA
    fun provideLimitsInteractor(
        loginRepository: ClaimTitled,
        logger: Logger2,
        knWalletAnalytics: KNWalletAnalytics,
        limitsStaticApi: LimitsDescriptionApi,
        limitsApi: CommonLimitsApi,
    ): LimitConfigurationDependencies {
        // Arguments are positional, so their order must follow the LimitsComponent constructor.
        return LimitsComponent(loginRepository, logger, knWalletAnalytics, limitsStaticApi, limitsApi)
    }
}
