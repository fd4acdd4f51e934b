/*
 * Dagger factory for UserEventTracker: get() fetches the AuthenticatedApplication from its
 * provider and passes it, with AuthModule, to the static provideUserEventTracker, which returns
 * what the module's provideAuthAnalyticsTracker builds.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.analytics.UserEventTracker;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AnalyticsSessionFactory implements Factory<UserEventTracker> {
  private final AuthModule module;

  private final Provider2<AuthenticatedApplication> applicationProvider;

  public AnalyticsSessionFactory(
      AuthModule module, Provider2<AuthenticatedApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserEventTracker get() {
    // The application is requested from its provider on each get(), not stored when the factory is
    // built.
    return provideUserEventTracker(module, applicationProvider.get());
  }

  public static AnalyticsSessionFactory create(
      AuthModule module, Provider2<AuthenticatedApplication> applicationProvider) {
    return new AnalyticsSessionFactory(module, applicationProvider);
  }

  public static UserEventTracker provideUserEventTracker(AuthModule module, AuthenticatedApplication application) {
    // A null from the module becomes a NullPointerException here instead of a null tracker
    // reaching the injection point.
    return Preconditions.checkNotNullFromProvides(module.provideAuthAnalyticsTracker(application));
  }
}
