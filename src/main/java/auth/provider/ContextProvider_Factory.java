/*
 * Builds ContextProvider objects for dependency injection. get() takes an AuthenticatedApplication
 * from the stored Provider2 and passes it to a new ContextProvider, so every get() call returns a
 * distinct adapter around whatever application the Provider2 yields.
 */
package auth.provider;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.di2.Provider2;
import ru.mw.authentication.AuthenticatedApplication;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ContextProvider_Factory implements Factory<ContextProvider> {
  private final Provider2<AuthenticatedApplication> applicationProvider;

  public ContextProvider_Factory(Provider2<AuthenticatedApplication> application) {
    this.applicationProvider = application;
  }

  public static ContextProvider_Factory create(Provider2<AuthenticatedApplication> application) {
    return new ContextProvider_Factory(application);
  }

  /**
   * Lets a caller that already holds the application build the adapter directly, without going
   * through a Provider2.
   */
  public static ContextProvider provideContext(AuthenticatedApplication application) {
    return new ContextProvider(application);
  }

  @Override
  public ContextProvider get() {
    return provideContext(applicationProvider.get());
  }
}
