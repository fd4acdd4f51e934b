/*
 * Dagger factory for WithdrawAnalytics. Both get() and the static provideAnalytics call
 * AnalyticsModule.createAnalytics. The factory keeps no instance of its own, so each get() asks
 * the module again.
 */
package ru.mw.tariffs.withdrawal.analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.PaymentScope")
public final class WithdrawalAnalyticsFactory implements Factory<WithdrawAnalytics> {
  private final AnalyticsModule module;

  public WithdrawalAnalyticsFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public WithdrawAnalytics get() {
    return provideAnalytics(module);
  }

  public static WithdrawalAnalyticsFactory create(AnalyticsModule module) {
    return new WithdrawalAnalyticsFactory(module);
  }

  public static WithdrawAnalytics provideAnalytics(AnalyticsModule module) {
    // checkNotNullFromProvides throws if the module returns null, so a null value never enters the
    // graph.
    return Preconditions.checkNotNullFromProvides(module.createAnalytics());
  }
}
