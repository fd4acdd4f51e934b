package app.datastore.di

import app.cards.datastore.CardDataSource
import dagger.Module
import dagger.Provides
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.datastore.extensions.settingsDataStore
import ru.mw.datastore.model.LandaZaStoreModelProd
import javax.inject.Singleton

/**
 * The application graph's data stores (ApplicationComponent's modules): the stored cards that the
 * LandaZa model reads, over the application's card data store. Its factory in the tree is
 * AuthenticatedApplicationFactory.
 */
@Module
class DataStoreModule {

    @Provides
    @Singleton
    fun provideComponent(application: AuthenticatedApplication): CardDataSource =
        LandaZaStoreModelProd(application.settingsDataStore)
}
