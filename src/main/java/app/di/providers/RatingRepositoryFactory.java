/*
 * Builds a RatingRepository for the account scope from
 * UserRatingModule.provideUserRatingRepository, which takes a FeatureManager, a ClaimTitled and a
 * UserRatingApi in that order. The UserRatingApi can come from RatingApiFactory, and the resulting
 * repository is what UserRatingViewModelFactory consumes, so this factory sits in the middle of
 * the rating chain.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import com.valrilix.featuretoggle.FeatureManager;
import app.di2.Provider2;
import rating.RatingRepository;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.rating.main.api.UserRatingApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class RatingRepositoryFactory implements Factory<RatingRepository> {
  private final UserRatingModule module;
  private final Provider2<FeatureManager> featureToggleProvider;
  private final Provider2<ClaimTitled> claimHelperProvider;
  private final Provider2<UserRatingApi> ratingApiProvider;

  /**
   * The ClaimTitled provider arrives as claimHelper and is stored in claimHelperProvider; each
   * other parameter goes to the field of the same name.
   */
  public RatingRepositoryFactory(UserRatingModule module,
                                 Provider2<FeatureManager> featureToggleProvider,
                                 Provider2<ClaimTitled> claimHelper,
                                 Provider2<UserRatingApi> ratingApiProvider) {
    this.module = module;
    this.featureToggleProvider = featureToggleProvider;
    this.claimHelperProvider = claimHelper;
    this.ratingApiProvider = ratingApiProvider;
  }

  @Override public RatingRepository get() {
    // Arguments are evaluated left to right, so the FeatureManager is resolved first and the
    // UserRatingApi last; if an earlier provider throws, the later ones are not asked.
    return provideRatingRepository(module, featureToggleProvider.get(), claimHelperProvider.get(), ratingApiProvider.get());
  }

  public static RatingRepositoryFactory create(UserRatingModule module, Provider2<FeatureManager> featureToggleProvider, Provider2<ClaimTitled> claimHelperProvider, Provider2<UserRatingApi> ratingApiProvider) {
    return new RatingRepositoryFactory(module, featureToggleProvider, claimHelperProvider, ratingApiProvider);
  }

  public static RatingRepository provideRatingRepository(UserRatingModule module, FeatureManager featureToggle, ClaimTitled claimHelper, UserRatingApi api) {
    return Preconditions.checkNotNullFromProvides(module.provideUserRatingRepository(featureToggle, claimHelper, api));
  }
}
