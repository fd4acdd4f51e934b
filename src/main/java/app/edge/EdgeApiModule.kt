package app.edge

import app.marker2.ActivityScope
import commissionapi.EdgeApi
import dagger.Module
import dagger.Provides
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor

/**
 * The payment form's edge API (PaymentComponent): its notice texts, with bearer auth and the
 * shared edge error map, as the other edge APIs of the tree are built.
 */
@Module
class EdgeApiModule {

    @Provides
    @ActivityScope
    fun provideEdgeApi(): EdgeApi = NetworkClientFactory()
        .createJsonEdgeService { builder -> configureInterceptor(builder) }
        .create(EdgeApi::class.java)

    private fun configureInterceptor(builder: QiwiInterceptor.Builder) {
        builder.useBearerAuth()
            .withInterceptionRules(
                QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                    .addHandlers(NetworkClientFactory.errorMap())
                    .build()
            )
    }
}
