/*
 * Dagger factory in activity scope that supplies a ProvidersDatabase by passing the
 * AuthenticatedApplication to SearchModule.provideSearchDatabase on each get().
 */
package app.search.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.common.search.data.ProvidersDatabase;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata(
    "ru.mw.authentication.di.scopes.ActivityScope"
)
public final class SearchRemoteSourceFactory implements Factory<ProvidersDatabase> {
    private final SearchModule module;

    /**
     * Provides the application that the database is built from; it is read afresh on every get().
     */
    private final Provider2<AuthenticatedApplication> applicationProvider;

    public SearchRemoteSourceFactory(SearchModule module,
            Provider2<AuthenticatedApplication> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ProvidersDatabase get() {
        return proxyProvideSearchRemoteSource(module, applicationProvider.get());
    }

    /**
     * Keeps the arguments only; the application is not fetched until get() runs.
     */
    public static SearchRemoteSourceFactory create(SearchModule module,
            Provider2<AuthenticatedApplication> applicationProvider) {
        return new SearchRemoteSourceFactory(module,  applicationProvider);
    }

    /**
     * The module method is provideSearchDatabase, and its result type ProvidersDatabase is what
     * SearchDataFactory takes as remoteDataSource; a null return throws NullPointerException.
     */
    public static ProvidersDatabase proxyProvideSearchRemoteSource(SearchModule instance,
            AuthenticatedApplication authenticatedApplication) {
        return Preconditions.checkNotNullFromProvides(instance.provideSearchDatabase(authenticatedApplication));
    }
}
