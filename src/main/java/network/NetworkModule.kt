/*
 * Provides the two network APIs for ApiComponent, each held once per component through ApiScope.
 * AuthApi runs over a mobile JSON service whose interceptor adds device headers. OAuthApi runs
 * over the default edge service.
 */
package network

import dagger.Module
import dagger.Provides
import app.oauth2.OAuthApi
import ru.mw.authentication.network.AuthApi
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor

@Module
class NetworkModule {

    @Provides
    @ApiScope
    fun provideAuthApi(): AuthApi {

        // The lambda receives the interceptor builder, which applyInterceptor then configures.
        val client = NetworkClientFactory().createMobileJsonService({
            applyInterceptor(interceptor = it)
        }, false)

        return client.create(AuthApi::class.java)
    }

    @Provides
    @ApiScope
    fun provideOAuthInfoApi(): OAuthApi = NetworkClientFactory()
        .createDefaultEdgeService()
        .create(OAuthApi::class.java)

    private fun applyInterceptor(interceptor: QiwiInterceptor.Builder) {
        interceptor.initDeviceHeaders()
    }
}
