/*
 * Supplies the singleton-scoped AppContext from AuthAppModule.provideSessionManager, with no
 * injected inputs. get() and the static proxy share one code path.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.AppContext;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ContextFactory implements Factory<AppContext> {
  private final AuthAppModule module;

  public ContextFactory(AuthAppModule module) {
    this.module = module;
  }

  @Override
  public AppContext get() {
    return proxyProvideContext(module);
  }

  public static ContextFactory create(AuthAppModule module) {
    return new ContextFactory(module);
  }

  /**
   * Each call invokes provideSessionManager again, because this class caches nothing. A null from
   * the module becomes NullPointerException.
   */
  public static AppContext proxyProvideContext(AuthAppModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideSessionManager());
  }
}
