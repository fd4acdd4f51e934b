/*
 * Dagger factory whose product type is DowngradeStatusFeatureToggle, built from a
 * DowngradeStatusRepository and a ClaimTitled by
 * DowngradeStatusModule.provideDowngradeStatusFeatureFactory. get() resolves both providers and
 * calls the static provideInteractor, which throws NullPointerException if the module returns
 * null. DowngradeStatusFeatureFactory takes a value of this type as its toggle argument.
 */
package ru.mw.identification.downgradestatus.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.identification.downgradestatus.repository.DowngradeStatusRepository;
import ru.mw.identification.downgradestatus.feature.DowngradeStatusFeatureToggle;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class DowngradeStatusInteractorFactory implements Factory<DowngradeStatusFeatureToggle> {
    private final DowngradeStatusModule module;
    /**
     * Supplies the repository passed first to the module; claimProvider supplies the second
     * argument.
     */
    private final Provider2<DowngradeStatusRepository> repositoryProvider;
    private final Provider2<ClaimTitled> claimProvider;

    public DowngradeStatusInteractorFactory(DowngradeStatusModule module, Provider2<DowngradeStatusRepository> repositoryProvider, Provider2<ClaimTitled> claimProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.claimProvider = claimProvider;
    }

    public static DowngradeStatusInteractorFactory create(DowngradeStatusModule module, Provider2<DowngradeStatusRepository> repositoryProvider, Provider2<ClaimTitled> claimProvider) {
        return new DowngradeStatusInteractorFactory(module, repositoryProvider, claimProvider);
    }

    public static DowngradeStatusFeatureToggle provideInteractor(DowngradeStatusModule module, DowngradeStatusRepository repository, ClaimTitled claimTitled) {
        // Whatever the method names suggest, the value returned is the
        // DowngradeStatusFeatureToggle bound by this factory.
        return Preconditions.checkNotNullFromProvides(module.provideDowngradeStatusFeatureFactory(repository, claimTitled));
    }

    @Override
    public DowngradeStatusFeatureToggle get() {
        // Resolves the repository, then the claim, on every call and keeps nothing between calls.
        return provideInteractor(module, repositoryProvider.get(), claimProvider.get());
    }
}
