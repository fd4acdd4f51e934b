/*
 * Supplies the feed network client and model for the account scope. provideFeedApi builds a
 * JSON_KOTLIN edge-format client whose interceptor is set up by configureInterceptor.
 * provideFeedModel then pairs that client with the session in FeedModel, bound as FeedContract.
 */
package app.di.account

import dagger.Module
import dagger.Provides
import feed.FeedApi
import ru.mw.authentication.objects.AuthSession
import ru.mw.feed.model.FeedContract
import ru.mw.feed.model.FeedModel
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor
import scopes.AccountScope

@Module
class FeedModule {
    @Provides
    @AccountScope
    fun provideFeedApi(): FeedApi {
        // @AccountScope makes Dagger keep one client per account component instance, so this
        // method runs once per instance and not once per injection.
        return NetworkClientFactory()
                .createEdgeFormatService({ builder -> configureInterceptor(builder) }, NetworkClientFactory.ResponseFormat.JSON_KOTLIN)
                .create(FeedApi::class.java)
    }

    @Provides
    @AccountScope
    fun provideFeedModel(feedApi: FeedApi, accountStorage: AuthSession): FeedContract {
        return FeedModel(feedApi, accountStorage)
    }

    /**
     * Turns on bearer auth and maps failures through the shared NetworkClientFactory.errorMap()
     * handlers, with nothing specific to the feed added.
     */
    private fun configureInterceptor(builder: QiwiInterceptor.Builder) {
        builder.useBearerAuth()
        builder.withInterceptionRules(QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                .addHandlers(NetworkClientFactory.errorMap())
                .build())
    }
}
