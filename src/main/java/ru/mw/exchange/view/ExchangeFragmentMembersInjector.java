/*
 * Sets the single analytic field of an ExchangeFragment from a PaymentAnalytics provider; it does
 * not create the fragment, so it has to run on an instance built elsewhere.
 */
package ru.mw.exchange.view;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;

import app.analytics.payment.PaymentAnalytics;

@DaggerGenerated
@QualifierMetadata
public final class ExchangeFragmentMembersInjector implements MembersInjector<ExchangeFragment> {
  private final Provider2<PaymentAnalytics> analyticsProvider;

  public ExchangeFragmentMembersInjector(Provider2<PaymentAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ExchangeFragment> create(
      Provider2<PaymentAnalytics> analyticsProvider) {
    return new ExchangeFragmentMembersInjector(analyticsProvider);
  }

  @InjectedFieldSignature("ru.mw.exchange.view.ExchangeFragment.analytic")
  public static void injectAnalytic(ExchangeFragment instance, PaymentAnalytics analytic) {
    // Direct assignment to the fragment's field, reachable from this package; a second injection
    // replaces the first value.
    instance.analytic = analytic;
  }

  @Override
  public void injectMembers(ExchangeFragment instance) {
    // Fetches a value from the provider again on every call.
    injectAnalytic(instance, analyticsProvider.get());
  }
}
