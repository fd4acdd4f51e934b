/*
 * Dagger module that provides one ProvidersHolder per ProvidersScope component instance.
 */
package providers

import dagger.Module
import dagger.Provides

@Module
class ProvidersModule {
    @Provides
    @ProvidersScope
    fun provideProvidersHolder(): ProvidersHolder = ProvidersHolder()
}
