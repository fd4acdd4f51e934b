package app.gsp2

import dagger.Module
import dagger.Provides
import googleauth.GoogleAuthApi
import ru.mw.qiwiwallet.networking.network.ClientFactory

@Module
class EdgePaymentApiModule {

    /**
     * One GoogleAuthApi per GspAuthenticationComponent, built without a first argument and with
     * SCALAR listed before JSON_KOTLIN.
     */
    @Provides
    @GspScope
    fun provideEdgePaymentApi(): GoogleAuthApi {
        return ClientFactory()
            .createEdgeService(
                null,
                listOf(ClientFactory.ResponseFormat.SCALAR, ClientFactory.ResponseFormat.JSON_KOTLIN)
            )
            .g(GoogleAuthApi::class.java)
    }
}
