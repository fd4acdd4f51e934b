/*
 * Creates the TxnIdStore by passing the Logger2 from its provider to PaymentModule's
 * providePaymentStorage. The scope annotation only records the scope: get builds a new
 * TxnIdGenerator on every call, so reuse of a single instance must come from outside this class.
 */
package app.taldetix;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import ru.mw.payment.storage.TxnIdStore;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.PaymentScope")
public final class PaymentStorageFactory implements Factory<TxnIdStore> {
  private final PaymentModule module;

  private final Provider2<Logger2> qloggerProvider;

  public PaymentStorageFactory(PaymentModule module,
      Provider2<Logger2> qloggerProvider) {
    this.module = module;
    this.qloggerProvider = qloggerProvider;
  }

  public static PaymentStorageFactory create(PaymentModule module,
      Provider2<Logger2> qloggerProvider) {
    return new PaymentStorageFactory(module, qloggerProvider);
  }

  public static TxnIdStore providePaymentStorage(PaymentModule module, Logger2 qlogger) {
    return Preconditions.checkNotNullFromProvides(module.providePaymentStorage(qlogger));
  }

  @Override
  public TxnIdStore get() {
    // The logger is fetched fresh from its provider on each call, in the same pass that builds the
    // store.
    return providePaymentStorage(module, qloggerProvider.get());
  }
}
