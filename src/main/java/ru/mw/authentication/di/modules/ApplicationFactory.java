/*
 * Supplies the AuthenticatedApplication for the root scope, taken from
 * AppModule.provideApplication with no other dependencies. It is the same type that
 * AccountComponentFactory, ResourcesFactory and SessionProviderFactory take as input.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.authentication.AuthenticatedApplication;

@ScopeMetadata("ru.mw.authentication.di.scopes.RootScope")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationFactory implements Factory<AuthenticatedApplication> {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AuthenticatedApplication get() {
    return proxyProvideApplication(module);
  }

  public static ApplicationFactory create(AppModule module) {
    return new ApplicationFactory(module);
  }

  /**
   * Throws NullPointerException instead of returning null if provideApplication yields nothing.
   */
  public static AuthenticatedApplication proxyProvideApplication(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideApplication());
  }
}
