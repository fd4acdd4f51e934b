/*
 * Wraps a single LimitsAnalytics provider. create and the constructor only store it, and
 * injectMembers asks it for a value. The public static injectAnalytics does the assignment, so it
 * can also be called without an injector instance.
 */
package ru.mw.velteFen.view;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;

import ru.mw.velteFen.LimitsAnalytics;

/**
 * Injects only the analytics field of a VelteFenFragment that already exists, taking a fresh
 * value from the provider on each call.
 */
@DaggerGenerated
@QualifierMetadata
public final class VelteFenFragmentMembersInjector implements MembersInjector<VelteFenFragment> {
  private final Provider2<LimitsAnalytics> analyticsProvider;

  public VelteFenFragmentMembersInjector(Provider2<LimitsAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<VelteFenFragment> create(Provider2<LimitsAnalytics> analyticsProvider) {  
      return new VelteFenFragmentMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(VelteFenFragment instance) {  
    injectAnalytics(instance, analyticsProvider.get());
  }

  @InjectedFieldSignature("ru.mw.velteFen.view.VelteFenFragment.analytics")
  public static void injectAnalytics(VelteFenFragment instance, LimitsAnalytics analytics) {
    // Needs the field to be non-private and visible from this package; a null value is written as
    // is.
    instance.analytics = analytics;
  }
}
