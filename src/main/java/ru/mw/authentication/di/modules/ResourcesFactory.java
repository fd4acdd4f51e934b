/*
 * Supplies the singleton-scoped Android Resources by passing an AuthenticatedApplication from its
 * provider to AuthAppModule.provideResources. The application must be resolvable whenever
 * Resources is requested, since it is fetched on every get().
 */
package ru.mw.authentication.di.modules;

import android.content.res.Resources;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import ru.mw.authentication.AuthenticatedApplication;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ResourcesFactory implements Factory<Resources> {
  private final AuthAppModule module;

  /**
   * Source of the application handed to the module. It is read once per get() and never stored
   * here.
   */
  private final Provider2<AuthenticatedApplication> applicationProvider;

  public ResourcesFactory(AuthAppModule module,
      Provider2<AuthenticatedApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Resources get() {
    return proxyProvideResources(module, applicationProvider.get());
  }

  public static ResourcesFactory create(AuthAppModule module,
      Provider2<AuthenticatedApplication> applicationProvider) {
    return new ResourcesFactory(module, applicationProvider);
  }

  /**
   * A null Resources from the module becomes NullPointerException.
   */
  public static Resources proxyProvideResources(AuthAppModule instance,
      AuthenticatedApplication application) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideResources(application));
  }
}
