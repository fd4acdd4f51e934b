/*
 * Supplies the singleton-scoped WalletConfigApi by calling NetworkModule.provideStaticDataApi,
 * with no inputs besides the module. get() just forwards to the static proxy.
 */
package ru.mw.authentication.di.modules;

import app.config.api.WalletConfigApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SecurityStoreFactory implements Factory<WalletConfigApi> {
  private final NetworkModule module;

  public SecurityStoreFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public WalletConfigApi get() {
    return proxyProvideSecurityStore(module);
  }

  public static SecurityStoreFactory create(NetworkModule module) {
    return new SecurityStoreFactory(module);
  }

  /**
   * Each call asks the module anew, because this class caches nothing. A null return becomes
   * NullPointerException.
   */
  public static WalletConfigApi proxyProvideSecurityStore(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideStaticDataApi());
  }
}
