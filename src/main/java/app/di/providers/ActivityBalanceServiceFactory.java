/*
 * Supplies a BillsRepository for the activity scope from
 * BalanceRepositoryModule.provideBalanceRepository, given a BalancesPresenter. The presenter comes
 * from storageProvider at the moment get() runs. The static provide method then applies the module
 * call and a non-null check, and it is also the entry point when a caller already holds both
 * values.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import billapi.BillsRepository;
import app.di2.Provider2;
import ru.mw.balancesV2.storage.BalancesPresenter;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ActivityBalanceServiceFactory implements Factory<BillsRepository> {
  private final BalanceRepositoryModule module;
  /**
   * Resolved lazily, once per get() call on this factory.
   */
  private final Provider2<BalancesPresenter> storageProvider;

  public ActivityBalanceServiceFactory(BalanceRepositoryModule module,
                                       Provider2<BalancesPresenter> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override public BillsRepository get() {
    return provideActivityBalanceService(module, storageProvider.get());
  }

  /**
   * Equivalent to the constructor and takes the arguments in the same order.
   */
  public static ActivityBalanceServiceFactory create(BalanceRepositoryModule module,
      Provider2<BalancesPresenter> storageProvider) {
    return new ActivityBalanceServiceFactory(module, storageProvider);
  }

  public static BillsRepository provideActivityBalanceService(BalanceRepositoryModule module, BalancesPresenter storage) {
    return Preconditions.checkNotNullFromProvides(module.provideBalanceRepository(storage));
  }
}
