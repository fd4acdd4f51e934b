/*
 * Supplies the AuthenticatedApplication to Dagger's generated graph. Each get() asks
 * AppModule.provideApplication() afresh, and create() is a static shorthand for the constructor.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mw.authentication.AuthenticatedApplication;

public final class AppModule_ProvideApplicationFactory
    implements Factory<AuthenticatedApplication> {
  private final AppModule module;

  public AppModule_ProvideApplicationFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AuthenticatedApplication get() {
    // checkNotNull throws NullPointerException with this message if the module returns null, so
    // consumers never receive a null application.
    return Preconditions.checkNotNull(
        module.provideApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthenticatedApplication> create(AppModule module) {
    return new AppModule_ProvideApplicationFactory(module);
  }
}
