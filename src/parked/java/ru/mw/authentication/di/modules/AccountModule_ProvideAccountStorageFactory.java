/*
 * Supplies AccountStorage to the injection graph by calling provideAccountStorage() on the stored
 * module at every get(); this factory keeps no instance of its own.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mw.authentication.objects.AccountStorage;

public final class AccountModule_ProvideAccountStorageFactory
    implements Factory<AccountStorage> {
  private final AccountModule module;

  public AccountModule_ProvideAccountStorageFactory(AccountModule module) {
    // This check is enforced only with Java assertions enabled; otherwise a null module fails on
    // the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public AccountStorage get() {
    return Preconditions.checkNotNull(
        module.provideAccountStorage(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountStorage> create(AccountModule module) {
    return new AccountModule_ProvideAccountStorageFactory(module);
  }
}
