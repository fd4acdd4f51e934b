/*
 * Sets the single analytic field of a ConversionAccountListHolder from a PaymentAnalytics
 * provider; injectMembers delegates to the public static injectAnalytic, which can also be called
 * with a value already in hand.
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
public final class ConversionAccountListHolderMembersInjector implements MembersInjector<ConversionAccountListHolder> {
  private final Provider2<PaymentAnalytics> analyticsProvider;

  public ConversionAccountListHolderMembersInjector(Provider2<PaymentAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ConversionAccountListHolder> create(
      Provider2<PaymentAnalytics> analyticsProvider) {
    return new ConversionAccountListHolderMembersInjector(analyticsProvider);
  }

  @InjectedFieldSignature("ru.mw.exchange.view.ConversionAccountListHolder.analytic")
  public static void injectAnalytic(ConversionAccountListHolder instance,
      PaymentAnalytics analytic) {
    // Direct assignment to the holder's field, reachable because both classes share this package;
    // any earlier value is replaced.
    instance.analytic = analytic;
  }

  @Override
  public void injectMembers(ConversionAccountListHolder instance) {
    // The provider is asked for a value on each call.
    injectAnalytic(instance, analyticsProvider.get());
  }
}
