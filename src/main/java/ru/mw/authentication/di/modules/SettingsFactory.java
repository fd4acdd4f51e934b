/*
 * Supplies the singleton-scoped Logger2 by calling AuthAppModule.provideDataStore. The module is
 * its only state, and it has no injected inputs.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.auth2.Logger2;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SettingsFactory implements Factory<Logger2> {
  private final AuthAppModule module;

  public SettingsFactory(AuthAppModule module) {
    this.module = module;
  }

  @Override
  public Logger2 get() {
    return proxyProvideSettings(module);
  }

  public static SettingsFactory create(AuthAppModule module) {
    return new SettingsFactory(module);
  }

  /**
   * Delegates straight to provideDataStore and rejects a null result with NullPointerException
   * before it reaches any consumer.
   */
  public static Logger2 proxyProvideSettings(AuthAppModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideDataStore());
  }
}
