/*
 * Dagger factory in activity scope that builds a SearchApi by passing an ExpiredTokenNotifier from
 * its provider to SearchModule.provideSearchApi on each get().
 */
package app.search.di;

import app.auth.retry.ExpiredTokenNotifier;
import app.di2.Provider2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.common.search.data.SearchApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata(
    "ru.mw.authentication.di.scopes.ActivityScope"
)
public final class SearchDataSourceFactory implements Factory<SearchApi> {
    private final SearchModule module;

    /**
     * Read on every get(); this factory holds neither a notifier nor an API instance.
     */
    private final Provider2<ExpiredTokenNotifier> provider;

    public SearchDataSourceFactory(SearchModule module,
            Provider2<ExpiredTokenNotifier> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public SearchApi get() {
        return proxyProvideSearchDataSource(module, provider.get());
    }

    /**
     * Only stores the arguments; nothing is resolved until get() runs.
     */
    public static SearchDataSourceFactory create(SearchModule module,
            Provider2<ExpiredTokenNotifier> provider) {
        return new SearchDataSourceFactory(module,  provider);
    }

    /**
     * Static path for callers that already hold the module and the notifier; throws
     * NullPointerException if provideSearchApi returns null.
     */
    public static SearchApi proxyProvideSearchDataSource(SearchModule instance,
            ExpiredTokenNotifier expiredTokenNotifier) {
        return Preconditions.checkNotNullFromProvides(instance.provideSearchApi(expiredTokenNotifier));
    }
}
