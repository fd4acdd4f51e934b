/*
 * Builds a UserRatingApi for the account scope from UserRatingModule.provideUserRatingApi, given
 * an ExpiredTokenNotifier. RatingRepositoryFactory takes a UserRatingApi provider, so this binding
 * can sit beneath it.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import app.auth.retry.ExpiredTokenNotifier;
import ru.mw.common.rating.main.api.UserRatingApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class RatingApiFactory implements Factory<UserRatingApi> {
  private final UserRatingModule module;
  private final Provider2<ExpiredTokenNotifier> remoteSourceProvider;

  public RatingApiFactory(UserRatingModule module,
                          Provider2<ExpiredTokenNotifier> remoteSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override public UserRatingApi get() {
    // The ExpiredTokenNotifier is fetched at this point, not at construction, so building the
    // factory never touches it.
    return provideUserRatingApi(module, remoteSourceProvider.get());
  }

  public static RatingApiFactory create(UserRatingModule module,
      Provider2<ExpiredTokenNotifier> remoteSourceProvider) {
    return new RatingApiFactory(module, remoteSourceProvider);
  }

  public static UserRatingApi provideUserRatingApi(UserRatingModule module, ExpiredTokenNotifier remoteSource) {
    // A null from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideUserRatingApi(remoteSource));
  }
}
