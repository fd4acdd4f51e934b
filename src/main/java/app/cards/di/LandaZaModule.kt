/*
 * Dagger module that builds the card tokenization API, market constants provider, LandaZa feature,
 * model and component, each held once per MirPayScope. Data flows upward: the tokenization API and
 * model are built from lower-level inputs, and the component provider then takes them together
 * with login, logging and analytics objects. Every provider is scoped, so all consumers in one
 * scope share the same instance of each.
 */
package app.cards.di

import app.auth.retry.ExpiredTokenNotifier
import com.valrilix.featuretoggle.FeatureManager
import dagger.Module
import dagger.Provides
import app.cards.datastore.CardDataSource
import market.MarketConstProvider
import market.MarketConstProviderImpl
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.landaZa.feature.LandaZaFeature
import ru.mw.cards.landaZa.feature.LandaZaFeatureProvider
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.cards.api.CardTokenizationApi
import ru.mw.common.cards.api.CardTokenizationApiProd
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.network.KtorClientFactory
import app.di.LandaZaComponent
import ru.mw.landaza.model.LandaZaModel
import ru.mw.landaza.model.LandaZaModelProd
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qlogger.Logger2
import scope.MirPayScope

@Module
class LandaZaModule {

    @Provides
    @MirPayScope
    fun provideCardTokenizationApi(
        expiredTokenNotifier: ExpiredTokenNotifier
    ): CardTokenizationApi {
        // The default authorized client is handed the expired-token notifier and wrapped in
        // KtorClientFactory with a fixed base address, so every tokenization request uses that
        // host and this authorized client.
        return CardTokenizationApiProd(
            KtorClientFactory(
                NetworkClientFactory().createDefaultAuthorizedClient(expiredTokenNotifier),
                "https://edge.wallet.example/"
            )
        )
    }

    @Provides
    @MirPayScope
    fun provideMarketConstProvider(): MarketConstProvider {
        return MarketConstProviderImpl()
    }

    @Provides
    @MirPayScope
    fun provideLandaZaFeature(
        featureManager: FeatureManager,
        factory: LandaZaFeatureProvider
    ): LandaZaFeature {
        // FeatureManager resolves the feature for the LandaZaFeature class and is given the
        // provider as its factory.
        return featureManager.getFeature(LandaZaFeature::class.java, factory)
    }

    @Provides
    @MirPayScope
    fun provideLandaZaController(
        loginRepository: LoginRepository,
        logger: Logger2,
        knAnalytics: KNWalletAnalytics,
        cardTokenizationApi: CardTokenizationApi,
        landaZaModel: LandaZaModel,
        marketConstProvider: MarketConstProvider,
    ): LandaZaComponent {
        // Arguments are positional, so their order must match the LandaZaComponent constructor;
        // each one is a scope-wide instance.
        return LandaZaComponent(
            loginRepository,
            logger,
            knAnalytics,
            cardTokenizationApi,
            landaZaModel,
            marketConstProvider,
        )
    }

    @Provides
    @MirPayScope
    fun provideLandaZaModel(
        appContext: AuthenticatedApplication,
        dataStoreModel: CardDataSource
    ): LandaZaModel {
        // Built from the authenticated application context and the card data source; it is scoped,
        // so the component gets the same model instance as any other consumer in the scope.
        return LandaZaModelProd(
            appContext,
            dataStoreModel
        )
    }
}
