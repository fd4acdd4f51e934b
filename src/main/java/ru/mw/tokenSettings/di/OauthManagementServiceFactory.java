/*
 * Dagger factory for OauthManagementService. get() reads an OauthManagementApi and an AuthSession
 * from their providers and passes both to TokenSettingsModule.provideOauthManagementService. The
 * static provideOauthManagementService lets callers build the service from values they already
 * hold.
 */
package ru.mw.tokenSettings.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.tokenSettings.model.OauthManagementApi;
import ru.mw.tokenSettings.model.OauthManagementService;

@dagger.internal.QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class OauthManagementServiceFactory implements Factory<OauthManagementService> {
  private final TokenSettingsModule module;
  private final Provider2<OauthManagementApi> apiProvider;
  private final Provider2<AuthSession> authObjectsProvider;
  public OauthManagementServiceFactory(
      TokenSettingsModule module,
      Provider2<OauthManagementApi> apiProvider,
      Provider2<AuthSession> authObjectsProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.authObjectsProvider = authObjectsProvider;
  }

  @Override
  public OauthManagementService get() {
    // Both providers are read on every get(), so the service is built from whatever API and
    // session they return at that moment.
    return provideOauthManagementService(module, apiProvider.get(), authObjectsProvider.get());
  }

  public static OauthManagementServiceFactory create(
      TokenSettingsModule module,
      Provider2<OauthManagementApi> apiProvider,
      Provider2<AuthSession> authObjectsProvider) {
    return new OauthManagementServiceFactory(module, apiProvider, authObjectsProvider);
  }

  public static OauthManagementService provideOauthManagementService(TokenSettingsModule module, OauthManagementApi api, AuthSession authSession) {
    // Throws instead of returning null when the module method yields null, so a missing service
    // fails here and not later.
    return Preconditions.checkNotNullFromProvides(module.provideOauthManagementService(api, authSession));
  }
}
