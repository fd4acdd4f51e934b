/*
 * Supplies a BillPaymentApi for the activity scope by passing a BillsActor to
 * BillRepositoryModule.provideBillRepository. get() fetches the BillsActor, then the static
 * provide method calls the module and throws a NullPointerException if it returns null.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import billapi.BillPaymentApi;
import app.di2.Provider2;
import ru.mw.bill.service.BillsActor;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ActivityBillServiceFactory implements Factory<BillPaymentApi> {
  private final BillRepositoryModule module;
  /**
   * Kept as a provider so the BillsActor is looked up on each get() call; whether that yields the
   * same instance every time depends on that provider.
   */
  private final Provider2<BillsActor> billServiceProvider;

  public ActivityBillServiceFactory(BillRepositoryModule module,
                                    Provider2<BillsActor> billServiceProvider) {
    this.module = module;
    this.billServiceProvider = billServiceProvider;
  }

  @Override public BillPaymentApi get() {
    return provideActivityBillService(module, billServiceProvider.get());
  }

  public static ActivityBillServiceFactory create(BillRepositoryModule module,
      Provider2<BillsActor> billServiceProvider) {
    return new ActivityBillServiceFactory(module, billServiceProvider);
  }

  public static BillPaymentApi provideActivityBillService(BillRepositoryModule module, BillsActor billService) {
    return Preconditions.checkNotNullFromProvides(module.provideBillRepository(billService));
  }
}
