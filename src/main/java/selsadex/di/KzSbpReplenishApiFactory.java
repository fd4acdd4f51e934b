/*
 * Provides the activity-scoped KzLimitRepository by passing a CommonLimitsApi and a BalanceApi to
 * the module's provideKzSbpReplenishApi. get() reads both providers on every call, limits first
 * and then balance, and sends them with the module to provideInstance. The factory stores no built
 * repository between calls.
 */
package selsadex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.di2.Provider2;
import ru.mw.common.balance.api.BalanceApi;
import ru.mw.common.limits.api.CommonLimitsApi;
import ru.mw.common.sbp.kzSbpReplenish.api.KzLimitRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class KzSbpReplenishApiFactory implements Factory<KzLimitRepository> {
  private final KzSbpReplenishModule module;

  /**
   * Its value is the first argument to provideKzSbpReplenishApi; the balance provider supplies the
   * second.
   */
  private final Provider2<CommonLimitsApi> limitsProvider;

  private final Provider2<BalanceApi> balanceProvider;

  public KzSbpReplenishApiFactory(KzSbpReplenishModule module,
      Provider2<CommonLimitsApi> limitsProvider, Provider2<BalanceApi> balanceProvider) {
    this.module = module;
    this.limitsProvider = limitsProvider;
    this.balanceProvider = balanceProvider;
  }

  @Override
  public KzLimitRepository get() {
    return provideInstance(module, limitsProvider.get(), balanceProvider.get());
  }

  public static KzSbpReplenishApiFactory create(KzSbpReplenishModule module,
      Provider2<CommonLimitsApi> limitsProvider, Provider2<BalanceApi> balanceProvider) {
    return new KzSbpReplenishApiFactory(module, limitsProvider, balanceProvider);
  }

  public static KzLimitRepository provideInstance(KzSbpReplenishModule module,
      CommonLimitsApi limitsApi, BalanceApi balanceApi) {
    // A null result from the module throws a NullPointerException here, so get() never returns
    // null.
    return Preconditions.checkNotNullFromProvides(module.provideKzSbpReplenishApi(limitsApi, balanceApi));
  }
}
