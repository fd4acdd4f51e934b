/*
 * Provides the account-scoped pieces behind promo banners and stories: an authorized banners API,
 * a promo repository exposed as PaymentCache, a static stories API, a screen event tracker and the
 * stories model. Each is made once per AccountScope component, so the promo repository and the
 * stories model receive the same banners API instance. The stories model itself is created by
 * whichever StoriesFeature the feature manager returns.
 */
package app.di.providers

import app.payments.data.EvamPromoRepository
import app.payments.data.FeatureBannerFilter
import app.scope.AccountScope
import banners.BannersApi
import billapi.PaymentCache
import dagger.Module
import dagger.Provides
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.objects.AuthSession
import ru.mw.identification.model.IdentificationRepository
import ru.mw.qiwiwallet.networking.network.ClientFactory
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor
import ru.mw.stories.model.StoriesRepository
import stories.analytics.ScreenEventTracker
import stories.api.StoriesApi
import stories.feature.StoriesFeature

@Module
class StoriesModule {


    @Provides
    @AccountScope
    fun provideEvamApi(): BannersApi {
        // The edge client authenticates with a bearer token and maps errors through the factory's
        // error map, as configureEvamInterceptor sets up.
        val builder = NetworkClientFactory().createJsonEdgeService {
            configureEvamInterceptor(it)
        }
        return builder.create(BannersApi::class.java)
    }

    @Provides
    @AccountScope
    fun provideEvamRepository(
            api: BannersApi,
            storage: AuthSession,
            featureManager: com.valrilix.featuretoggle.FeatureManager,
            app: AuthenticatedApplication,
            identificationStorage: IdentificationRepository
    ): PaymentCache {
        // The feature manager is passed in directly and also inside a FeatureBannerFilter.
        // Preferences come from EvamPromoRepository.getPreferences applied to the application.
        return EvamPromoRepository(
                api,
                storage,
                featureManager,
                EvamPromoRepository.getPreferences(app),
                FeatureBannerFilter(featureManager),
                identificationStorage
        )
    }

    @Provides
    @AccountScope
    fun provideStories(
            storiesFeature: StoriesFeature,
            evamApi: BannersApi,
            storiesApi: StoriesApi,
            storage: AuthSession,
            storiesAnalytics: ScreenEventTracker,
            app: AuthenticatedApplication
    ): StoriesRepository {
        return storiesFeature.createModel(evamApi, storiesApi, storage, storiesAnalytics, app)
    }

    @Provides
    @AccountScope
    fun provideStoriesAnalytics(): ScreenEventTracker {
        return ScreenEventTracker()
    }

    @Provides
    @AccountScope
    fun provideStoriesApi(): StoriesApi {
        // This static service is built without the bearer interceptor that the banners API uses.
        val builder = NetworkClientFactory().createStaticService()
        return builder.create(StoriesApi::class.java)
    }

    @Provides
    @AccountScope
    fun provideStoriesFeature(featureManager: com.valrilix.featuretoggle.FeatureManager): StoriesFeature {
        return featureManager.getFeature(StoriesFeature::class.java)
    }

    private fun configureEvamInterceptor(builder: QiwiInterceptor.Builder) {
        builder.useBearerAuth()
        // Here the handler builder comes from its constructor, whereas ProvidersModule calls
        // create(). The same error-map handlers are added in both.
        builder.withInterceptionRules(
                QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                        .addHandlers(NetworkClientFactory.errorMap())
                        .build()
        )
    }


}
