/*
 * Provides the core PelneLin bindings. There are two service clients made by NetworkClientFactory,
 * one on the default edge service and one on the static JSON service. On top of them sit the
 * config provider, the payment controller, a UUID-based id generator, an authenticator built from
 * the application and the PelneLin model. Every binding is PelneLinScope, so each is created once
 * per component and reused by all bindings that depend on it. For example, the registration API
 * and the id generator that providePelneLinManager receives are the same instances any other
 * consumer in that component gets.
 */
package app.pelnelin.di

import app.pelnelin.api.PelneLinRegistrationApi
import app.pelnelin.api.PelneLinConfigApi
import syrifen.PelneLinConfigModel
import syrifen.PelneLinConfigProvider
import syrifen.PelneLinModel
import syrifen.PelneLinModelImpl
import dagger.Module
import dagger.Provides
import ibox.pro.sdk.external.PaymentController
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.pelnelin.util.IdGenerator
import ru.mw.pelnelin.util.PrefsAuthenticator
import ru.mw.pelnelin.util.PelneLinAuthenticator
import ru.mw.pelnelin.util.UuidGenerator

@Module
class PelneLinModule {

    @Provides
    @PelneLinScope
    fun provideAlsaNorApi(): PelneLinRegistrationApi = NetworkClientFactory()
            .createDefaultEdgeService()
            .create(PelneLinRegistrationApi::class.java)

    @Provides
    @PelneLinScope
    fun providePelneLinInteractor(
            api : PelneLinConfigApi
    ) : PelneLinConfigProvider {
        return PelneLinConfigModel(
                api
        )
    }

    /**
     * The scope caches whatever getInstance returns for the lifetime of the component.
     */
    @Provides
    @PelneLinScope
    fun provideIboxSdk() : PaymentController {
        return PaymentController.getInstance()
    }

    @Provides
    @PelneLinScope
        fun provideUidGenerator() : IdGenerator {
        return UuidGenerator()
    }

    @Provides
    @PelneLinScope
    fun providePelneLinEnvironment(app : AuthenticatedApplication)  : PelneLinAuthenticator {
        return PrefsAuthenticator(app)
    }

    /**
     * Also feeds providePelneLinInteractor, so both end up sharing this single scoped API instance.
     */
    @Provides
    @PelneLinScope
    fun provideStaticApi(): PelneLinConfigApi = NetworkClientFactory()
            .createStaticJsonService()
            .create(PelneLinConfigApi::class.java)

    /**
     * Builds the model from three inputs: the scoped registration API, preferences that
     * PelneLinModelImpl.createPreferences derives from the application, and the scoped id
     * generator, which it shares with any other consumer of IdGenerator.
     */
    @PelneLinScope
    @Provides
    fun providePelneLinManager(app : AuthenticatedApplication,
                              authApi : PelneLinRegistrationApi,
                              posUidGenerator: IdGenerator
    ) : PelneLinModel {
        return PelneLinModelImpl(
                authApi,
                PelneLinModelImpl.createPreferences(app),
                posUidGenerator
        )
    }
}
