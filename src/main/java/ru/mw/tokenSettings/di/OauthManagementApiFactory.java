/*
 * Dagger factory for OauthManagementApi that delegates to
 * TokenSettingsModule.provideOauthManagementApi. get() and the static method go through the same
 * path, and the factory itself keeps no instance.
 */
package ru.mw.tokenSettings.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import ru.mw.tokenSettings.model.OauthManagementApi;

@dagger.internal.QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class OauthManagementApiFactory implements Factory<OauthManagementApi> {
  private final TokenSettingsModule module;

  public OauthManagementApiFactory(TokenSettingsModule module) {
    this.module = module;
  }

  @Override
  public OauthManagementApi get() {
    return provideOauthManagementApi(module);
  }

  public static OauthManagementApiFactory create(TokenSettingsModule module) {
    return new OauthManagementApiFactory(module);
  }

  public static OauthManagementApi provideOauthManagementApi(TokenSettingsModule module) {
    // checkNotNullFromProvides throws if the module method returns null, rather than passing null
    // on to OauthManagementServiceFactory or to any other user of the API.
    return Preconditions.checkNotNullFromProvides(module.provideOauthManagementApi());
  }
}
