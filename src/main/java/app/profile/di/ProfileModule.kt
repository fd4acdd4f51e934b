/*
 * Dagger module that wires the profile feature by providing an ApiHolder, a ProfileApi and a
 * ProfileRepository. The API comes from the holder when its api field is set; otherwise it is
 * built as a JSON network client with bearer auth and the shared error handlers. The repository is
 * an AccountProfile built on that API together with the email storage and the auth session.
 */
package app.profile.di

import app.marker2.RuntimeMarkerB
import app.profile.ProfileApi
import dagger.Module
import dagger.Provides
import notifications.AccountProfile
import profile.model.EmailStorage
import profile.model.ProfileRepository
import ru.mw.authentication.objects.AuthSession
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor

@Module
open class ProfileModule {
    /**
     * With the Elvis operator, a non-null holder api is returned directly and no network client is
     * built at all.
     */
    @Provides
    @RuntimeMarkerB
    fun provideApi(replacement: ApiHolder): ProfileApi = replacement.api ?: NetworkClientFactory()
            .createEdgeFormatService({ builder: QiwiInterceptor.Builder ->
                builder.useBearerAuth()
                        .withInterceptionRules(QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                                .addHandlers(NetworkClientFactory.errorMap())
                                .build())
            }, NetworkClientFactory.ResponseFormat.JSON_KOTLIN)
            .create(ProfileApi::class.java)


    @Provides
    @RuntimeMarkerB
    open fun provideProfileRepository(api: ProfileApi, userCache: EmailStorage, accountStorage: AuthSession): ProfileRepository = AccountProfile(api, userCache, accountStorage)


    @Provides
    @RuntimeMarkerB
    fun provideApiHolder() = ApiHolder()
}
