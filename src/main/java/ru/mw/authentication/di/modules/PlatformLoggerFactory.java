/*
 * Supplies the singleton-scoped PlatformLogger from AuthAppModule.provideLogger. The factory holds
 * only the module and has no other inputs.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.common.analytics.util.PlatformLogger;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PlatformLoggerFactory implements Factory<PlatformLogger> {
  private final AuthAppModule module;

  public PlatformLoggerFactory(AuthAppModule module) {
    this.module = module;
  }

  @Override
  public PlatformLogger get() {
    return proxyProvidePlatformLogger(module);
  }

  public static PlatformLoggerFactory create(AuthAppModule module) {
    return new PlatformLoggerFactory(module);
  }

  /**
   * Called by get() and also usable directly with a module instance. A null from provideLogger
   * raises NullPointerException rather than being injected.
   */
  public static PlatformLogger proxyProvidePlatformLogger(AuthAppModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideLogger());
  }
}
