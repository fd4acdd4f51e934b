package app.di.limits

import app.auth.retry.ExpiredTokenNotifier
import app.limits.repository.CommonLimitsRepository
import app.limits.repository.LimitsRepository
import com.valrilix.featuretoggle.FeatureManager
import dagger.Module
import dagger.Provides
import limits.LimitsModel
import ru.mw.authentication.objects.AuthSession
import ru.mw.common.limits.api.CommonLimitsApi
import ru.mw.common.limits.api.CommonLimitsApiProd
import ru.mw.common.network.KtorClientFactory
import ru.mw.qiwiwallet.networking.network.ClientFactory
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor
import ru.valrilix.api.qw.limits.controller.LimitsControllerV1Api
import scopes.AccountScope
import veltefen.provider.LimitTypesProvider

/**
 * The account graph's limits module (AccountComponent's account module, set through
 * Builder.withAccount). The tree's factories in this package (LimitsApiFactory,
 * FeatureToggleConfigFactory, LimitsControllerFactory, LimitsGatewayFactory, LimitsManagerFactory)
 * call these methods; each is marked AccountScope there.
 */
@Module
class AccountModule {

    /** The limits service over the native client, as account.di.LimitsModule builds its api. */
    @Provides
    @AccountScope
    fun limitsApi(expiredTokenNotifier: ExpiredTokenNotifier): CommonLimitsApi {
        val client = ClientFactory().getNativeClient(expiredTokenNotifier, true)
        return CommonLimitsApiProd(KtorClientFactory(client, "https://edge.wallet.example/"))
    }

    /** The limit types that the feature manager's toggle selects. */
    @Provides
    @AccountScope
    fun limitsConfig(featureManager: FeatureManager): LimitTypesProvider {
        return featureManager.getFeature(LimitTypesProvider::class.java)
    }

    /** The actual-limits endpoint, over the edge client with bearer auth like the cards list api. */
    @Provides
    @AccountScope
    fun limitsController(): LimitsControllerV1Api {
        return NetworkClientFactory()
            .createJsonEdgeService(QiwiInterceptor.BuilderConsumer { builder ->
                builder.useBearerAuth()
                builder.withInterceptionRules(
                    QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder.create()
                        .addHandlers(NetworkClientFactory.errorMap())
                        .build()
                )
            })
            .create(LimitsControllerV1Api::class.java)
    }

    @Provides
    @AccountScope
    fun limitsGateway(commonLimitsApi: CommonLimitsApi): LimitsRepository {
        return CommonLimitsRepository(commonLimitsApi)
    }

    @Provides
    @AccountScope
    fun limitsManager(
        authSession: AuthSession,
        limitsControllerV1Api: LimitsControllerV1Api,
        limitTypesProvider: LimitTypesProvider,
    ): LimitsModel {
        return LimitsModel(authSession, limitsControllerV1Api, limitTypesProvider)
    }
}
