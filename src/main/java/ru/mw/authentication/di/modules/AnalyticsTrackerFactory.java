/*
 * Dagger factory for ContextAuthAnalyticsTracker, which AuthModule's provideAuthAnalytics builds
 * from the application; get() resolves the application and goes through the static
 * provideAuthAnalyticsTracker, which is public so it can be called without a factory instance.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.analytics.ContextAuthAnalyticsTracker;

/**
 * Empty scope metadata, and the factory caches nothing, so each get() reaches the module again.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AnalyticsTrackerFactory implements Factory<ContextAuthAnalyticsTracker> {
    private final AuthModule module;

    private final Provider2<AuthenticatedApplication> applicationProvider;

  public AnalyticsTrackerFactory(
      AuthModule module, Provider2<AuthenticatedApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ContextAuthAnalyticsTracker get() {
    return provideAuthAnalyticsTracker(module, applicationProvider.get());
  }

  public static AnalyticsTrackerFactory create(
      AuthModule module, Provider2<AuthenticatedApplication> applicationProvider) {
    return new AnalyticsTrackerFactory(module, applicationProvider);
  }

  public static ContextAuthAnalyticsTracker provideAuthAnalyticsTracker(AuthModule module, AuthenticatedApplication application) {
    // A null from the module is turned into a NullPointerException here rather than passed on as a
    // tracker.
    return Preconditions.checkNotNullFromProvides(module.provideAuthAnalytics(application));
  }
}
