/*
 * Dagger factory that supplies the BalancesApi by calling createBalanceApi on the BalancesModule
 * it holds, with no other dependencies.
 */
package app.balances;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.balancesV2.api.BalancesApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata( "ru.mw.authentication.di.scopes.AccountScope" )
public final class BalanceApiFactory implements Factory<BalancesApi> {
  private final BalancesModule module;

  public BalanceApiFactory(BalancesModule module) {
    this.module = module;
  }

  /**
   * No instance is kept here, so each call asks the module again; the scope named in the metadata
   * is not applied by this class.
   */
  @Override
  public BalancesApi get() {
    return provideBalanceApi(module);
  }

  public static BalanceApiFactory create(BalancesModule module) {
    return new BalanceApiFactory(module);
  }

  /** Proxies {@link BalancesModule#createBalanceApi()}. */
  public static BalancesApi provideBalanceApi(BalancesModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.createBalanceApi());
  }
}
