/*
 * Supplies a Udid for the account scope from ProvidersModule2.provideUdid(), which takes no
 * inputs, so the module is this factory's only state.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.common.sbp.c2bGetPayment.viewModel.Udid;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class C2bGetPaymentViewModelFactory implements Factory<Udid> {
  private final ProvidersModule2 module;

  public C2bGetPaymentViewModelFactory(ProvidersModule2 module) {
    this.module = module;
  }

  @Override
  public Udid get() {
    return provideC2bGetPaymentViewModel(module);
  }

  public static C2bGetPaymentViewModelFactory create(ProvidersModule2 module) {
    return new C2bGetPaymentViewModelFactory(module);
  }

  public static Udid provideC2bGetPaymentViewModel(ProvidersModule2 module) {
    // The module's return is checked for null before it leaves the binding; a null becomes a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideUdid());
  }
}
