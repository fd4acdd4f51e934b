/*
 * Dagger module that supplies, in PresenterScope, a PinChangeApi built by NetworkClientFactory as
 * a JSON edge service, and a PinChangePresenter built from that API and an AuthSession.
 * handleInterception is passed to the factory as a builder callback, so its settings are applied
 * while the service client is constructed.
 */
package pinchange

import card.detail.PresenterScope
import dagger.Module
import dagger.Provides
import pincode.PinChangeApi
import app.pinchange.PinChangePresenter
import ru.mw.authentication.objects.AuthSession
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor

@Module
class PinChangeProvider {

    /**
     * PresenterScope makes Dagger reuse one API instance within a scoped component rather than
     * building a new network client on each injection.
     */
    @PresenterScope
    @Provides
    fun providePinChangeApi(): PinChangeApi =
            NetworkClientFactory().createJsonEdgeService { builder -> handleInterception(builder) }.
                    create(PinChangeApi::class.java)

    @PresenterScope
    @Provides
    fun providePinChangeInteractor(api: PinChangeApi, accountStorage: AuthSession) :PinChangePresenter = PinChangePresenter(api, accountStorage)

    // Bearer authorization plus the factory's default error handlers
    private fun handleInterception(interceptorBuilder: QiwiInterceptor.Builder) {
        interceptorBuilder.useBearerAuth().withInterceptionRules(QiwiInterceptor.AdditionalInterceptionException.
                HandlerBuilder()
                .addHandlers(NetworkClientFactory.errorMap())
                .build())
    }
}
