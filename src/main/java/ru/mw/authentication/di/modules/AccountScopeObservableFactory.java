/*
 * Dagger factory for the account-scoped Observable of TariffsApi.TariffsCost, which
 * RepositoryModule's provideCachedRepositoryObservable builds; get() and the static
 * provideObservable share that one path, and create() only wraps the module.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;
import ru.mw.repositories.api.TariffsApi;

/**
 * The scope name is metadata for the component; the factory itself keeps no instance, so each
 * get() asks the module again.
 */
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
@QualifierMetadata
@DaggerGenerated
public final class AccountScopeObservableFactory implements Factory<Observable<TariffsApi.TariffsCost>> {
  private final RepositoryModule module;

  public AccountScopeObservableFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public Observable<TariffsApi.TariffsCost> get() {
    return provideObservable(module);
  }

  public static AccountScopeObservableFactory create(RepositoryModule module) {
    return new AccountScopeObservableFactory(module);
  }

  public static Observable<TariffsApi.TariffsCost> provideObservable(RepositoryModule module) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get()
    // never hands out null.
    return Preconditions.checkNotNullFromProvides(module.provideCachedRepositoryObservable());
  }
}
