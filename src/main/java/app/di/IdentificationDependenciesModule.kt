package app.di

import app.auth.retry.ExpiredTokenNotifier
import app.identification.di.IdentificationDependencies
import com.valrilix.featuretoggle.FeatureManager
import dagger.Module
import dagger.Provides
import renlemex.CalnoRelFactory
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.identification.identificationKZ.full.claim.api.EvviVanReplicatedApiProd
import ru.mw.common.identification.identificationWays.api.IdentificationWaysStaticApiProd
import ru.mw.common.identification.identificationWays.api.KZIdentToken.KZIdentTokenApiProd
import ru.mw.common.identification.megafon.MobileIdentificationApiProd
import ru.mw.common.identification.mobileIdentification.api.CalnoRelInfoStaticApiProd
import ru.mw.common.identification.mobileIdentification.api.MobileIdentificationApiV2Prod
import ru.mw.common.network.KtorClientFactory
import ru.mw.qiwiwallet.networking.network.ClientFactory
import ru.mw.qlogger.QLogger
import scopes.AccountScope

/**
 * The account graph's identification dependencies (AccountComponent.identificationProvider, which
 * DependencyResolver hands to the identification ways screens): app.di.IdentificationComponent
 * over the account's login, common identification api, logger and analytics. The edge apis take
 * the authorized native client, the static ones the static client, as the account graph's other
 * common apis are built; the ways repository and side effect come from the CalnoRelFactory that
 * the feature manager holds.
 */
@Module
class IdentificationDependenciesModule {

    @Provides
    @AccountScope
    fun provideIdentificationDependencies(
        loginRepository: ClaimTitled,
        identificationApi: CommonIdentificationApi,
        expiredTokenNotifier: ExpiredTokenNotifier,
        logger: QLogger,
        knAnalytics: KNWalletAnalytics,
        aanalytics: AutomaticAnalytics,
        featureManager: FeatureManager,
    ): IdentificationDependencies {
        val edge = KtorClientFactory(ClientFactory().getNativeClient(expiredTokenNotifier, true), "https://edge.wallet.example/")
        val static = KtorClientFactory(ClientFactory().nativeStaticClient, "https://static.wallet.example/")
        val calnoRel = featureManager.getFeature(CalnoRelFactory::class.java)
        val staticApi = IdentificationWaysStaticApiProd(static)
        return IdentificationComponent(
            loginRepository,
            identificationApi,
            MobileIdentificationApiProd(edge),
            KZIdentTokenApiProd(edge),
            MobileIdentificationApiV2Prod(edge),
            staticApi,
            calnoRel.createIdentificationWaysRepository(staticApi),
            CalnoRelInfoStaticApiProd(static),
            logger,
            knAnalytics,
            aanalytics,
            EvviVanReplicatedApiProd(edge),
            calnoRel.getIdentificationWaysViewModel()
        )
    }
}
