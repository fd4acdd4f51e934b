/*
 * Builds the UserRatingViewModelMain for the account scope from a RatingRepository and a
 * RatingHandler via UserRatingModule.provideUserRatingViewModel. It is the top of the rating
 * chain: RatingRepositoryFactory and RatingAnalyticsFactory bind its two inputs, and this factory
 * only combines them. get() resolves the repository, then the analytics, and hands both to the
 * static provide method.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import ru.mw.common.rating.main.RatingHandler;
import ru.mw.common.rating.main.viewModel.UserRatingViewModelMain;
import rating.RatingRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class UserRatingViewModelFactory implements Factory<UserRatingViewModelMain> {
   private final UserRatingModule module;
   private final Provider2<RatingRepository> repositoryProvider;
   /**
    * The analytics input is a RatingHandler, the type RatingAnalyticsFactory produces from a
    * KNWalletAnalytics.
    */
   private final Provider2<RatingHandler> analyticsProvider;

   public UserRatingViewModelFactory(
           UserRatingModule module,
           Provider2<RatingRepository> repositoryProvider,
           Provider2<RatingHandler> analyticsProvider) {
      this.module = module;
      this.repositoryProvider = repositoryProvider;
      this.analyticsProvider = analyticsProvider;
   }

   @Override
   public UserRatingViewModelMain get() {
      return provideUserRatingViewModel(module, repositoryProvider.get(), analyticsProvider.get());
   }

   public static UserRatingViewModelFactory create(
           UserRatingModule module,
           Provider2<RatingRepository> repositoryProvider,
           Provider2<RatingHandler> analyticsProvider) {
      return new UserRatingViewModelFactory(module, repositoryProvider, analyticsProvider);
   }

   public static UserRatingViewModelMain provideUserRatingViewModel(
           UserRatingModule module,
           RatingRepository repository,
           RatingHandler analytics) {
      // A null view model from the module raises a NullPointerException here.
      return Preconditions.checkNotNullFromProvides(module.provideUserRatingViewModel(repository, analytics));
   }
}
