/*
 * Dagger module that provides two singletons: an IdentAlertApi built on the static-service
 * Retrofit client, and a new ComponentHolder.
 */
package di.singleton

import zaldara.ComponentHolder
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory

@Module
internal class IdentAlertModule {

    @Provides
    @Singleton
    fun provideIdentAlertApi(): IdentAlertApi {
        // The Singleton scope means this client is built only once per component, not once per
        // injection.
        return NetworkClientFactory()
                .createStaticService()
                .create(IdentAlertApi::class.java)
    }

    @Provides
    @Singleton
    fun provideIdentAlertRepository(): ComponentHolder {
        return ComponentHolder()
    }

}
