/*
 * Builds the UserRatingClaimStore by taking a UserRatingClaimApi and a ClaimTitled from two
 * providers and passing them to UserRatingModule.provideUserRatingClaimRepository. The factory
 * itself keeps no instance: each get asks both providers again and makes a new store. Sharing one
 * store therefore requires wrapping the factory in a caching provider.
 */
package ru.mw.user.rating.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimApi;
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStore;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class ClaimCommonFactory implements Factory<UserRatingClaimStore> {
    private final UserRatingModule module;

    /**
     * Supplies the UserRatingClaimApi passed as the first argument of the module method.
     */
    private final Provider2<UserRatingClaimApi> claimRepositoryProvider;

    private final Provider2<ClaimTitled> claimScreenProvider;

    public ClaimCommonFactory(UserRatingModule moduleParam,
                              Provider2<UserRatingClaimApi> claimRepositoryProviderParam,
                              Provider2<ClaimTitled> claimScreenProviderParam) {

        this.module = moduleParam;
        this.claimRepositoryProvider = claimRepositoryProviderParam;
        this.claimScreenProvider = claimScreenProviderParam;
    }

    public static ClaimCommonFactory create(UserRatingModule moduleParam,
                                            Provider2<UserRatingClaimApi> claimRepositoryProviderParam,
                                            Provider2<ClaimTitled> claimScreenProviderParam) {

        return new ClaimCommonFactory(moduleParam, claimRepositoryProviderParam, claimScreenProviderParam);
    }

    public static UserRatingClaimStore provideClaimCommon(UserRatingModule instance,
                                                          UserRatingClaimApi claimRepository,
                                                          ClaimTitled claimScreen) {

        // A null from the module method throws NullPointerException here instead of reaching the
        // code that takes the store.
        return Preconditions.checkNotNullFromProvides(instance.provideUserRatingClaimRepository(claimRepository, claimScreen));
    }

    @Override
    public UserRatingClaimStore get() {
        // Arguments are evaluated left to right, so the repository provider is queried before the
        // screen provider; an exception from either leaves no store made.
        return provideClaimCommon(module, claimRepositoryProvider.get(), claimScreenProvider.get());
    }
}
