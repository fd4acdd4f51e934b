/*
 * Binds ServicesApi on the main screen to a FavouritesRepository wrapping the injected
 * FavouritesApi, once per MainScreenScope component.
 */
package app.di.providers

import app.payments.data.FavouritesRepository
import app.scope.MainScreenScope
import billapi.FavouritesApi
import billapi.ServicesApi
import dagger.Module
import dagger.Provides

@Module
class RepositoryModule {

    @Provides
    @MainScreenScope
    fun provideRepository(repository: FavouritesApi): ServicesApi {
        return FavouritesRepository(repository)
    }
}
