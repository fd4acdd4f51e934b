/*
 * Builds a LimitConfigurationResultViewModel by reading a limit period type, a Money value, a
 * result and the analytics object from their providers, then passing them to the module's
 * createResultViewModel. The factory does no caching itself, so each get produces whatever the
 * module returns for freshly read values. Single-instance behavior comes from the DoubleCheck
 * wrapper the component puts around it. The ScopeMetadata records the activity scope tied to this
 * binding.
 */
package ru.mw.limits.configuration.limitsConfiguration.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.base.apiModels.Money;
import ru.mw.common.limits.api.dto.IndividualPersonLimitPeriodType;
import ru.mw.common.limits.configuration.LimitConfigurationResult;
import ru.mw.common.limits.configuration.LimitConfigurationResultViewModel;

@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@QualifierMetadata
@DaggerGenerated
public final class LimitConfigurationResultViewModelFactory implements Factory<LimitConfigurationResultViewModel> {
  /**
   * The module instance whose provides method actually constructs the view model.
   */
  private final LimitConfigurationResultModule module;

  private final Provider2<IndividualPersonLimitPeriodType> limitTypeProvider;

  private final Provider2<Money> limitValueProvider;

  private final Provider2<LimitConfigurationResult> resultProvider;

  private final Provider2<KNWalletAnalytics> analyticsProvider;

  public LimitConfigurationResultViewModelFactory(LimitConfigurationResultModule module,
      Provider2<IndividualPersonLimitPeriodType> limitTypeProvider,
      Provider2<Money> limitValueProvider,
      Provider2<LimitConfigurationResult> resultProvider,
      Provider2<KNWalletAnalytics> analyticsProvider) {
    this.module = module;
    this.limitTypeProvider = limitTypeProvider;
    this.limitValueProvider = limitValueProvider;
    this.resultProvider = resultProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LimitConfigurationResultViewModel get() {
    // All four providers are read on each call, in argument order, before the module is invoked.
    return proxyCreateResultViewModel(module, limitTypeProvider.get(), limitValueProvider.get(), resultProvider.get(), analyticsProvider.get());
  }

  public static LimitConfigurationResultViewModelFactory create(LimitConfigurationResultModule module,
      Provider2<IndividualPersonLimitPeriodType> limitTypeProvider,
      Provider2<Money> limitValueProvider,
      Provider2<LimitConfigurationResult> resultProvider,
      Provider2<KNWalletAnalytics> analyticsProvider) {
    // Equivalent to calling the constructor; the component uses this static form.
    return new LimitConfigurationResultViewModelFactory(module, limitTypeProvider, limitValueProvider, resultProvider, analyticsProvider);
  }

  /** Proxies {@link LimitConfigurationResultModule#createResultViewModel(IndividualPersonLimitPeriodType, Money, LimitConfigurationResult, KNWalletAnalytics)}. */
  public static LimitConfigurationResultViewModel proxyCreateResultViewModel(LimitConfigurationResultModule instance,
      IndividualPersonLimitPeriodType limitType,
      Money limitValue,
      LimitConfigurationResult result,
      KNWalletAnalytics analytics) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of handing null to callers.
    return Preconditions.checkNotNullFromProvides(
        instance.createResultViewModel(limitType, limitValue, result, analytics));
  }
}
