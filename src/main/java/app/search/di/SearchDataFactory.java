/*
 * Dagger factory in activity scope for SearchRepository: get() resolves a SearchApi, a
 * ProvidersDatabase and a QLogger from three providers and passes them, in that order, to
 * SearchModule.provideSearchRepository; a null result is rejected.
 */
package app.search.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import ru.mw.common.search.data.ProvidersDatabase;
import ru.mw.common.search.data.SearchApi;
import ru.mw.common.search.data.SearchRepository;
import ru.mw.qlogger.QLogger;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata(
    "ru.mw.authentication.di.scopes.ActivityScope"
)
public final class SearchDataFactory implements Factory<SearchRepository> {
    private final SearchModule module;

    /**
     * Supplies the SearchApi, which proxyProvideSearchData receives as localDataSource.
     */
    private final Provider2<SearchApi> localProvider;

    /**
     * Supplies the ProvidersDatabase, which proxyProvideSearchData receives as remoteDataSource.
     */
    private final Provider2<ProvidersDatabase> remoteProvider;

    private final Provider2<QLogger> loggerProvider;

    public SearchDataFactory(SearchModule module, Provider2<SearchApi> localProvider,
            Provider2<ProvidersDatabase> remoteProvider,
            Provider2<QLogger> loggerProvider) {
        this.module = module;
        this.localProvider = localProvider;
        this.remoteProvider = remoteProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public SearchRepository get() {
        // All three providers are queried on every call, and nothing is cached here.
        return proxyProvideSearchData(module, localProvider.get(), remoteProvider.get(), loggerProvider.get());
    }

    public static SearchDataFactory create(SearchModule module, Provider2<SearchApi> localProvider,
            Provider2<ProvidersDatabase> remoteProvider,
            Provider2<QLogger> loggerProvider) {
        return new SearchDataFactory(module, localProvider, remoteProvider, loggerProvider);
    }

    /**
     * The argument order must match provideSearchRepository: SearchApi, then ProvidersDatabase,
     * then QLogger; swapping the first two would not compile because their types differ.
     */
    public static SearchRepository proxyProvideSearchData(SearchModule instance, SearchApi localDataSource,
            ProvidersDatabase remoteDataSource, QLogger logger) {
        return Preconditions.checkNotNullFromProvides(instance.provideSearchRepository(localDataSource, remoteDataSource, logger));
    }
}
