/*
 * Dagger factory in activity scope for SearchPlumpViewModel: each get() reads a
 * SearchPlumpRepository, a KNWalletAnalytics and a ClaimTitled from providers and passes them to
 * SearchModule.provideSearchPlumpViewModel. The factory holds no view model, so every call yields
 * whatever the module returns for the freshly resolved arguments.
 */
package app.search.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.searchPlump.SearchPlumpViewModel;
import ru.mw.common.searchPlump.repository.SearchPlumpRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata(
    "ru.mw.authentication.di.scopes.ActivityScope"
)
public final class SearchPlumpViewModelFactory implements Factory<SearchPlumpViewModel> {
    private final SearchModule module;

    /**
     * Its values are SearchPlumpRepository objects, the type that SearchPlumpRepositoryFactory
     * produces.
     */
    private final Provider2<SearchPlumpRepository> repositoryProvider;

    private final Provider2<KNWalletAnalytics> analyticsProvider;

    /**
     * The same ClaimTitled dependency that SearchPlumpRepositoryFactory takes, resolved separately
     * here on each get().
     */
    private final Provider2<ClaimTitled> claimProvider;

    public SearchPlumpViewModelFactory(SearchModule module,
            Provider2<SearchPlumpRepository> repositoryProvider,
            Provider2<KNWalletAnalytics> analyticsProvider,
            Provider2<ClaimTitled> claimProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.claimProvider = claimProvider;
    }

    @Override
    public SearchPlumpViewModel get() {
        // The arguments are evaluated left to right: repository, then analytics, then claim
        // provider.
        return proxyProvideSearchPlumpViewModel(module, repositoryProvider.get(), analyticsProvider.get(), claimProvider.get());
    }

    /**
     * The constructor and create do the same thing, and neither calls a provider.
     */
    public static SearchPlumpViewModelFactory create(SearchModule module,
            Provider2<SearchPlumpRepository> repositoryProvider,
            Provider2<KNWalletAnalytics> analyticsProvider,
            Provider2<ClaimTitled> claimProvider) {
        return new SearchPlumpViewModelFactory(module, repositoryProvider, analyticsProvider, claimProvider);
    }

    /**
     * The parameter order mirrors provideSearchPlumpViewModel; a null result triggers
     * NullPointerException from checkNotNullFromProvides.
     */
    public static SearchPlumpViewModel proxyProvideSearchPlumpViewModel(SearchModule instance,
            SearchPlumpRepository plumpRepository, KNWalletAnalytics knWalletAnalytics,
            ClaimTitled claimTitled) {
        return Preconditions.checkNotNullFromProvides(instance.provideSearchPlumpViewModel(plumpRepository, knWalletAnalytics, claimTitled));
    }
}
