/*
 * Dagger factory for the BalancesPresenter: it holds the module and three providers, and on get
 * asks the API, session and widget-manager providers for one value each, then hands them to the
 * module's createBalanceStorage. The static provideBalanceStorage does the same final step for
 * values already in hand. A null result from the module fails through checkNotNullFromProvides
 * instead of being returned.
 */
package app.balances;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.balancesV2.api.BalancesApi;
import ru.mw.balancesV2.storage.BalancesPresenter;
import ru.mw.widget.balance.provider.BalanceWidgetManager;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata( "ru.mw.authentication.di.scopes.AccountScope" )
public final class BalanceStorageFactory implements Factory<BalancesPresenter> {
  private final BalancesModule module;

  private final Provider2<BalancesApi> balanceApiProvider;

  private final Provider2<AuthSession> accountProvider;

  /**
   * Despite the name, this provider yields the BalanceWidgetManager, not a balance.
   */
  private final Provider2<BalanceWidgetManager> balanceProvider;

  public BalanceStorageFactory(
      BalancesModule module,
      Provider2<BalancesApi> balanceApiProvider,
      Provider2<AuthSession> accountProvider,
      Provider2<BalanceWidgetManager> balanceProvider) {
    this.module = module;
    this.balanceApiProvider = balanceApiProvider;
    this.accountProvider = accountProvider;
    this.balanceProvider = balanceProvider;
  }

  /**
   * Providers are asked left to right (API, session, widget manager), so one that throws stops the
   * later ones and the module call; nothing is cached between calls.
   */
  @Override
  public BalancesPresenter get() {
    return provideBalanceStorage(module, balanceApiProvider.get(), accountProvider.get(), balanceProvider.get());
  }

  public static BalanceStorageFactory create(
      BalancesModule module,
      Provider2<BalancesApi> balanceApiProvider,
      Provider2<AuthSession> accountProvider,
      Provider2<BalanceWidgetManager> balanceProvider) {
    return new BalanceStorageFactory(module, balanceApiProvider, accountProvider, balanceProvider);
  }

  /** Proxies {@link BalancesModule#createBalanceStorage(BalancesApi, AuthSession, BalanceWidgetManager)}. */
  public static BalancesPresenter provideBalanceStorage(
      BalancesModule instance,
      BalancesApi balanceApi,
      AuthSession account,
      BalanceWidgetManager balanceWidgetManager) {
    // Arguments are passed through unchanged, so their order must match createBalanceStorage on
    // the module.
    return Preconditions.checkNotNullFromProvides(
        instance.createBalanceStorage(balanceApi, account, balanceWidgetManager));
  }
}
