/*
 * Supplies the singleton-scoped ExpiredTokenNotifier by calling AuthAppModule.provideTracker. The
 * module is the only state, and get() delegates straight to the static proxy.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.auth.retry.ExpiredTokenNotifier;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ConfigFactory implements Factory<ExpiredTokenNotifier> {
  private final AuthAppModule module;

  public ConfigFactory(AuthAppModule module) {
    this.module = module;
  }

  @Override
  public ExpiredTokenNotifier get() {
    return proxyProvideConfig(module);
  }

  public static ConfigFactory create(AuthAppModule module) {
    return new ConfigFactory(module);
  }

  /**
   * provideTracker takes no arguments, so the result depends only on the module instance. A null
   * return ends in NullPointerException.
   */
  public static ExpiredTokenNotifier proxyProvideConfig(AuthAppModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideTracker());
  }
}
