/*
 * Builds a LimitConfigurationViewModel from six inputs: the screen's LimitConfigurationData plus
 * the limits description API, common limits API, ClaimTitled value, logger and analytics object.
 * get reads each provider and hands the values to the module's createViewModel. The data provider
 * is seeded per subcomponent, while the other five come from the root component's
 * dependency-backed providers. The factory creates a new view model per get. The component's
 * DoubleCheck wrapper is what limits it to one instance per subcomponent. The ScopeMetadata
 * records the activity scope tied to this binding.
 */
package ru.mw.limits.configuration.limitsConfiguration.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.limits.api.CommonLimitsApi;
import ru.mw.common.limits.api.LimitsDescriptionApi;
import ru.mw.common.limits.configuration.LimitConfigurationViewModel;
import ru.mw.common.limits.model.LimitConfigurationData;
import ru.mw.qlogger.QLogger;

@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@QualifierMetadata
@DaggerGenerated
public final class LimitConfigurationViewModelFactory implements Factory<LimitConfigurationViewModel> {
  /**
   * The module whose createViewModel method does the construction.
   */
  private final LimitConfigurationModule module;

  /**
   * Supplies the screen-specific data passed in through the subcomponent builder.
   */
  private final Provider2<LimitConfigurationData> dataProvider;

  private final Provider2<LimitsDescriptionApi> limitsApiProvider;

  private final Provider2<CommonLimitsApi> limitsRepositoryProvider;

  private final Provider2<ClaimTitled> claimCommonProvider;

  private final Provider2<QLogger> qloggerProvider;

  private final Provider2<KNWalletAnalytics> analyticsProvider;

  public LimitConfigurationViewModelFactory(LimitConfigurationModule module,
      Provider2<LimitConfigurationData> dataProvider,
      Provider2<LimitsDescriptionApi> limitsApiProvider,
      Provider2<CommonLimitsApi> limitsRepositoryProvider,
      Provider2<ClaimTitled> claimCommonProvider,
      Provider2<QLogger> qloggerProvider,
      Provider2<KNWalletAnalytics> analyticsProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
    this.limitsApiProvider = limitsApiProvider;
    this.limitsRepositoryProvider = limitsRepositoryProvider;
    this.claimCommonProvider = claimCommonProvider;
    this.qloggerProvider = qloggerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LimitConfigurationViewModel get() {
    // Every provider is read at call time, so the root dependency getters run once per view-model
    // creation. With DoubleCheck in front, that happens only on the first provideViewModel.
    return proxyCreateViewModel(module, dataProvider.get(), limitsApiProvider.get(), limitsRepositoryProvider.get(), claimCommonProvider.get(), qloggerProvider.get(), analyticsProvider.get());
  }

  public static LimitConfigurationViewModelFactory create(LimitConfigurationModule module,
      Provider2<LimitConfigurationData> dataProvider,
      Provider2<LimitsDescriptionApi> limitsApiProvider,
      Provider2<CommonLimitsApi> limitsRepositoryProvider,
      Provider2<ClaimTitled> claimCommonProvider,
      Provider2<QLogger> qloggerProvider,
      Provider2<KNWalletAnalytics> analyticsProvider) {
    // Same as the constructor; the generated component calls this static form.
    return new LimitConfigurationViewModelFactory(module, dataProvider, limitsApiProvider, limitsRepositoryProvider, claimCommonProvider, qloggerProvider, analyticsProvider);
  }

  /** Proxies {@link LimitConfigurationModule#createViewModel(LimitConfigurationData, LimitsDescriptionApi, CommonLimitsApi, ClaimTitled, QLogger, KNWalletAnalytics)}. */
  public static LimitConfigurationViewModel proxyCreateViewModel(LimitConfigurationModule instance,
      LimitConfigurationData data,
      LimitsDescriptionApi limitsApi,
      CommonLimitsApi limitsRepository,
      ClaimTitled claimCommon,
      QLogger qlogger,
      KNWalletAnalytics analytics) {
    // A null from createViewModel is turned into a NullPointerException here, so callers never
    // receive null.
    return Preconditions.checkNotNullFromProvides(
        instance.createViewModel(data, limitsApi, limitsRepository, claimCommon, qlogger, analytics));
  }
}
