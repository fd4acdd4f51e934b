/*
 * Builds a UserRatingPaymentFormTextsApi from an ExpiredTokenNotifier, fetched from its provider
 * on each get, through AccountServicesModule's createTextsApi.
 */
package app.taldetix;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.auth.retry.ExpiredTokenNotifier;
import app.di2.Provider2;
import ru.mw.common.rating.paymentform.api.UserRatingPaymentFormTextsApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class RatingFormTextsFactory implements Factory<UserRatingPaymentFormTextsApi> {
  private final AccountServicesModule module;

  /**
   * Supplies the ExpiredTokenNotifier that createTextsApi takes as its one input.
   */
  private final Provider2<ExpiredTokenNotifier> textsProvider;

  public RatingFormTextsFactory(AccountServicesModule module,
      Provider2<ExpiredTokenNotifier> textsProvider) {
    this.module = module;
    this.textsProvider = textsProvider;
  }

  public static RatingFormTextsFactory create(AccountServicesModule module,
      Provider2<ExpiredTokenNotifier> textsProvider) {
    return new RatingFormTextsFactory(module, textsProvider);
  }

  public static UserRatingPaymentFormTextsApi provideRatingFormTexts(AccountServicesModule module,
      ExpiredTokenNotifier texts) {
    // A null from createTextsApi throws NullPointerException. Otherwise the result is returned as
    // is, with no caching here despite the ActivityScope metadata.
    return Preconditions.checkNotNullFromProvides(module.createTextsApi(texts));
  }

  @Override
  public UserRatingPaymentFormTextsApi get() {
    return provideRatingFormTexts(module, textsProvider.get());
  }
}
