/*
 * Produces BalanceUpdateManager instances for dependency injection by passing the provider's
 * AccountHolder to BalanceUpdateModule. The create method builds the factory, and the static proxy
 * calls the module method directly.
 */
package ru.mw.objects;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mw.authentication.objects.AccountHolder;

public final class BalanceUpdateModule_BalanceUpdateManagerFactory implements Factory<BalanceUpdateManager> {
  private final BalanceUpdateModule module;
  private final Provider<AccountHolder> accountProvider;

  public BalanceUpdateModule_BalanceUpdateManagerFactory(BalanceUpdateModule module, Provider<AccountHolder> accountProvider) {  
    this.module = module;
    this.accountProvider = accountProvider;
  }

  @Override
  public BalanceUpdateManager get() {  
    // Each get asks the provider for a holder and the module for a new manager; a null result
    // fails with the given message rather than being returned.
    return Preconditions.checkNotNull(
        module.balanceUpdateManager(accountProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BalanceUpdateManager> create(BalanceUpdateModule module, Provider<AccountHolder> accountProvider) {  
    return new BalanceUpdateModule_BalanceUpdateManagerFactory(module, accountProvider);
  }

  /** Proxies {@link BalanceUpdateModule#balanceUpdateManager(AccountHolder)}. */
  public static BalanceUpdateManager proxyBalanceUpdateManager(BalanceUpdateModule instance, AccountHolder accountHolder) {
    return instance.balanceUpdateManager(accountHolder);
  }
}
