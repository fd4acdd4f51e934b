/*
 * Dagger module that provides the GSP-scoped GoogleAuthApi client, built on the edge service with
 * scalar and Kotlin JSON response formats.
 */
package app.gsp2

import dagger.Module
import dagger.Provides
import googleauth.GoogleAuthApi
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory

@Module
class EdgePaymentApiModule {

    @Provides
    @GspScope
    fun provideEdgePaymentApi(): GoogleAuthApi {
        return NetworkClientFactory()
            .createEdgeServiceWithFormats(
                null,
                listOf(NetworkClientFactory.ResponseFormat.SCALAR, NetworkClientFactory.ResponseFormat.JSON_KOTLIN)
            )
            .create(GoogleAuthApi::class.java)
    }
}
