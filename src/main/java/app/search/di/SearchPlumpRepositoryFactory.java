/*
 * Dagger factory in activity scope for SearchPlumpRepository. get() draws a SearchRepository, a
 * SearchPlumpStaticApi and a ClaimTitled from three providers and hands them to
 * SearchModule.provideSearchPlumpRepository, with a null result rejected.
 */
package app.search.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.search.data.SearchRepository;
import ru.mw.common.searchPlump.api.SearchPlumpStaticApi;
import ru.mw.common.searchPlump.repository.SearchPlumpRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata(
    "ru.mw.authentication.di.scopes.ActivityScope"
)
public final class SearchPlumpRepositoryFactory implements Factory<SearchPlumpRepository> {
    private final SearchModule module;

    private final Provider2<SearchRepository> searchProvider;

    private final Provider2<SearchPlumpStaticApi> apiProvider;

    /**
     * ClaimTitled is also a dependency of SearchPlumpViewModelFactory; each factory holds its own
     * provider reference.
     */
    private final Provider2<ClaimTitled> claimProvider;

    public SearchPlumpRepositoryFactory(SearchModule module,
            Provider2<SearchRepository> searchProvider,
            Provider2<SearchPlumpStaticApi> apiProvider, Provider2<ClaimTitled> claimProvider) {
        this.module = module;
        this.searchProvider = searchProvider;
        this.apiProvider = apiProvider;
        this.claimProvider = claimProvider;
    }

    @Override
    public SearchPlumpRepository get() {
        // Java evaluates the arguments left to right, so the providers are called in the order
        // search, api, claim on every get().
        return proxyProvidePlumpRepository(module, searchProvider.get(), apiProvider.get(), claimProvider.get());
    }

    /**
     * Stores the providers without calling them.
     */
    public static SearchPlumpRepositoryFactory create(SearchModule module,
            Provider2<SearchRepository> searchProvider,
            Provider2<SearchPlumpStaticApi> apiProvider, Provider2<ClaimTitled> claimProvider) {
        return new SearchPlumpRepositoryFactory(module, searchProvider, apiProvider, claimProvider);
    }

    /**
     * Static path for callers holding all three values; throws NullPointerException if the module
     * returns null.
     */
    public static SearchPlumpRepository proxyProvidePlumpRepository(SearchModule instance,
            SearchRepository searchRepository, SearchPlumpStaticApi plumpStaticApi,
            ClaimTitled claimTitled) {
        return Preconditions.checkNotNullFromProvides(instance.provideSearchPlumpRepository(searchRepository, plumpStaticApi, claimTitled));
    }
}
