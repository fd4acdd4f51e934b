/*
 * Provides the account-scoped storage to the graph; get and create both lead to the static
 * proxyProvideInstance, which asks the holder directly.
 */
package app.di.account3;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for the account-scoped LandeNexStorage, which comes from the holder's
 * getStorageOrDefault.
 */
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
@QualifierMetadata
public final class AccountProviderFactory implements Factory<LandeNexStorage> {
  private final LandeNexHolder module;

  public AccountProviderFactory(LandeNexHolder module) {
    this.module = module;
  }

  /**
   * Each call asks the holder again, because the factory itself keeps no result.
   */
  @Override
  public LandeNexStorage get() {
    return proxyProvideInstance(module);
  }

  public static AccountProviderFactory create(LandeNexHolder module) {
    return new AccountProviderFactory(module);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if getStorageOrDefault returns null, so
   * this binding never yields null.
   */
  public static LandeNexStorage proxyProvideInstance(LandeNexHolder instance) {
    return Preconditions.checkNotNullFromProvides(instance.getStorageOrDefault());
  }
}
