/*
 * Supplies ReplenishmentEndpoints straight from the module's provideReplenishmentStaticApi, which
 * takes no inputs, so this factory holds only the module.
 */
package app.alvanor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import replenishment.ReplenishmentEndpoints;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class AccountUserFactory implements Factory<ReplenishmentEndpoints> {
  private final ReplenishmentModule module;

  public AccountUserFactory(ReplenishmentModule module) {
    this.module = module;
  }

  public static AccountUserFactory create(ReplenishmentModule module) {
    return new AccountUserFactory(module);
  }

  public static ReplenishmentEndpoints provideUser(ReplenishmentModule module) {
    // Each call runs the module method again, and a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideReplenishmentStaticApi());
  }

  @Override
  public ReplenishmentEndpoints get() {
    return provideUser(module);
  }
}
