/*
 * Assembles a UserRatingPaymentFormViewModel from a UserRatingViewModelMain and a
 * UserRatingPaymentFormTextsApi, each taken from its own provider on every get, through
 * AccountServicesModule's createViewModel. The texts type is the same one that
 * RatingFormTextsFactory produces.
 */
package app.taldetix;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import ru.mw.common.rating.main.viewModel.UserRatingViewModelMain;
import ru.mw.common.rating.paymentform.UserRatingPaymentFormViewModel;
import ru.mw.common.rating.paymentform.api.UserRatingPaymentFormTextsApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class RatingFormViewModelFactory implements Factory<UserRatingPaymentFormViewModel> {
  private final AccountServicesModule module;

  private final Provider2<UserRatingViewModelMain> mainProvider;

  private final Provider2<UserRatingPaymentFormTextsApi> textsProvider;

  public RatingFormViewModelFactory(AccountServicesModule module,
      Provider2<UserRatingViewModelMain> mainProvider,
      Provider2<UserRatingPaymentFormTextsApi> textsProvider) {
    this.module = module;
    this.mainProvider = mainProvider;
    this.textsProvider = textsProvider;
  }

  public static RatingFormViewModelFactory create(AccountServicesModule module,
      Provider2<UserRatingViewModelMain> mainProvider,
      Provider2<UserRatingPaymentFormTextsApi> textsProvider) {
    return new RatingFormViewModelFactory(module, mainProvider, textsProvider);
  }

  public static UserRatingPaymentFormViewModel provideViewModel(AccountServicesModule module,
      UserRatingViewModelMain main, UserRatingPaymentFormTextsApi texts) {
    // Arguments reach createViewModel in the order main, then texts. A null result throws
    // NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.createViewModel(main, texts));
  }

  @Override
  public UserRatingPaymentFormViewModel get() {
    // mainProvider is read before textsProvider, so if the first throws, the second is never
    // asked.
    return provideViewModel(module, mainProvider.get(), textsProvider.get());
  }
}
