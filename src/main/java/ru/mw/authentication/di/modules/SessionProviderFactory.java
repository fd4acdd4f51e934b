/*
 * Supplies the singleton-scoped WidgetCryptoKeysStorage by passing an AuthenticatedApplication
 * from its provider to CryptoKeysModule.provideWidgetCryptoKeys. Its QualifierMetadata lists
 * javax.inject.Named, so the binding is reached only through a matching @Named injection point.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import app.widget.auth.WidgetCryptoKeysStorage;

import ru.mw.authentication.AuthenticatedApplication;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class SessionProviderFactory implements Factory<WidgetCryptoKeysStorage> {
  private final CryptoKeysModule module;

  /**
   * Application source for the keys storage. It is fetched on each get() and not kept.
   */
  private final Provider2<AuthenticatedApplication> applicationProvider;

  public SessionProviderFactory(CryptoKeysModule module,
      Provider2<AuthenticatedApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WidgetCryptoKeysStorage get() {
    // The application is resolved before the module call, so a failure in that provider stops the
    // build of the storage.
    return proxyProvideSession(module, applicationProvider.get());
  }

  public static SessionProviderFactory create(CryptoKeysModule module,
      Provider2<AuthenticatedApplication> applicationProvider) {
    return new SessionProviderFactory(module, applicationProvider);
  }

  /**
   * Preconditions.checkNotNullFromProvides turns a null storage from the module into
   * NullPointerException.
   */
  public static WidgetCryptoKeysStorage proxyProvideSession(CryptoKeysModule instance,
      AuthenticatedApplication application) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideWidgetCryptoKeys(application));
  }
}
