/*
 * Supplies a BrabeNorUnbindViewModel that BrabeNorUnbindModule assembles from six dependencies: a
 * user id, the bind API, a ClaimTitled, an alias result holder, a logger and wallet analytics. The
 * constructor and create only store the module and the six providers. get resolves every provider
 * once, in constructor order, and hands the values to the static provideViewModel. That method
 * forwards them unchanged to the module and fails through checkNotNullFromProvides if the module
 * returns null.
 */
package app.brabenor.di;

import app.aliasresult.AliasResultHolder;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.cards.brabeNor.BrabeNorUnbindViewModel;
import ru.mw.common.cards.brabeNor.api.BrabeNorBindApi;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.qlogger.QLogger;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata(
    "ru.mw.authentication.di.scopes.ActivityScope"
)
public final class BrabeNorUnbindViewModelFactory implements Factory<BrabeNorUnbindViewModel> {
  private final BrabeNorUnbindModule module;

  /**
   * The user id arrives boxed as a Long through a provider, so it is resolved again on each get
   * call.
   */
  private final Provider2<Long> userIdProvider;

  private final Provider2<BrabeNorBindApi> apiProvider;

  private final Provider2<ClaimTitled> claimCommonProvider;

  private final Provider2<AliasResultHolder> aliasResultProvider;

  private final Provider2<QLogger> qloggerProvider;

  private final Provider2<KNWalletAnalytics> analyticsProvider;

  public BrabeNorUnbindViewModelFactory(BrabeNorUnbindModule module,
                                         Provider2<Long> userIdProvider,
                                         Provider2<BrabeNorBindApi> apiProvider,
                                         Provider2<ClaimTitled> claimCommonProvider,
                                         Provider2<AliasResultHolder> aliasResultProvider,
                                         Provider2<QLogger> qloggerProvider,
                                         Provider2<KNWalletAnalytics> analyticsProvider) {
    this.module = module;
    this.userIdProvider = userIdProvider;
    this.apiProvider = apiProvider;
    this.claimCommonProvider = claimCommonProvider;
    this.aliasResultProvider = aliasResultProvider;
    this.qloggerProvider = qloggerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static BrabeNorUnbindViewModelFactory create(BrabeNorUnbindModule module,
      Provider2<Long> userIdProvider,
      Provider2<BrabeNorBindApi> apiProvider,
      Provider2<ClaimTitled> claimCommonProvider,
      Provider2<AliasResultHolder> aliasResultProvider,
      Provider2<QLogger> qloggerProvider,
      Provider2<KNWalletAnalytics> analyticsProvider) {
    return new BrabeNorUnbindViewModelFactory(module, userIdProvider, apiProvider, claimCommonProvider, aliasResultProvider, qloggerProvider, analyticsProvider);
  }

  public static BrabeNorUnbindViewModel provideViewModel(BrabeNorUnbindModule module,
      Long userId,
      BrabeNorBindApi api,
      ClaimTitled claimCommon,
      AliasResultHolder aliasResult,
      QLogger qlogger,
      KNWalletAnalytics analytics) {
    return Preconditions.checkNotNullFromProvides(module.provideViewModel(userId, api, claimCommon, aliasResult, qlogger, analytics));
  }

  @Override
  public BrabeNorUnbindViewModel get() {
    // All six providers are resolved before the module runs, so an exception from any provider
    // stops creation before provideViewModel is reached.
    return provideViewModel(module, userIdProvider.get(), apiProvider.get(), claimCommonProvider.get(), aliasResultProvider.get(), qloggerProvider.get(), analyticsProvider.get());
  }
}
