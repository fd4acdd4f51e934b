/*
 * Dagger factory for AuthRepository, which AuthModule's provideAuthModel builds from six
 * dependencies: the auth API, account loader, credentials, widget crypto key storage, application
 * and provider catalog. get() resolves all six providers and passes them, with the module, to the
 * static provideAuthRepository, which calls the module and rejects a null result. The constructor
 * and create() only store the providers, so nothing is resolved until get() runs.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.providers2.ProviderCatalog;
import app.di2.Provider2;
import app.widget.auth.WidgetCryptoKeysStorage;
import ru.mw.authentication.AccountLoader;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.model.AuthRepository;
import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthCredentials;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class AuthModelFactory implements Factory<AuthRepository> {
    private final AuthModule module;

    private final Provider2<AuthApi> networkApiProvider;

  private final Provider2<AccountLoader> accountLoaderProvider;

  private final Provider2<AuthCredentials> credentialsProvider;

  /**
   * Supplies the WidgetCryptoKeysStorage that provideAuthModel receives as its fourth argument.
   */
  private final Provider2<WidgetCryptoKeysStorage> sessionProvider;

  private final Provider2<AuthenticatedApplication> applicationProvider;

  /**
   * Supplies the ProviderCatalog, passed last to provideAuthModel.
   */
  private final Provider2<ProviderCatalog> tokenStoreProvider;

  public AuthModelFactory(
      AuthModule module,
      Provider2<AuthApi> networkApiProvider,
      Provider2<AccountLoader> accountLoaderProvider,
      Provider2<AuthCredentials> credentialsProvider,
      Provider2<WidgetCryptoKeysStorage> sessionProvider,
      Provider2<AuthenticatedApplication> applicationProvider,
      Provider2<ProviderCatalog> tokenStoreProvider) {
    this.module = module;
    this.networkApiProvider = networkApiProvider;
    this.accountLoaderProvider = accountLoaderProvider;
    this.credentialsProvider = credentialsProvider;
    this.sessionProvider = sessionProvider;
    this.applicationProvider = applicationProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public AuthRepository get() {
    // Each provider is resolved once per get(), in argument order; because the six types all
    // differ, swapping two arguments would fail to compile rather than silently mix them up.
    return provideAuthRepository(
        module,
        networkApiProvider.get(),
        accountLoaderProvider.get(),
        credentialsProvider.get(),
        sessionProvider.get(),
        applicationProvider.get(),
        tokenStoreProvider.get());
  }

  public static AuthModelFactory create(
      AuthModule module,
      Provider2<AuthApi> networkApiProvider,
      Provider2<AccountLoader> accountLoaderProvider,
      Provider2<AuthCredentials> credentialsProvider,
      Provider2<WidgetCryptoKeysStorage> sessionProvider,
      Provider2<AuthenticatedApplication> applicationProvider,
      Provider2<ProviderCatalog> tokenStoreProvider) {
    return new AuthModelFactory(
        module,
        networkApiProvider,
        accountLoaderProvider,
        credentialsProvider,
        sessionProvider,
        applicationProvider,
        tokenStoreProvider);
  }

  public static AuthRepository provideAuthRepository(AuthModule module, AuthApi networkApi, AccountLoader accountLoader, AuthCredentials markedCredentials, WidgetCryptoKeysStorage widgetCryptoKeysStorage, AuthenticatedApplication application, ProviderCatalog providerCatalog) {
    // The credentials arrive as markedCredentials and reach the module unchanged, between the
    // account loader and the key storage.
    return Preconditions.checkNotNullFromProvides(module.provideAuthModel(networkApi, accountLoader, markedCredentials, widgetCryptoKeysStorage, application, providerCatalog));
  }
}
