/*
 * Provides a HistoryApi through PaymentModule's provideHistoryApi. The empty ScopeMetadata marks
 * the binding as unscoped, and nothing here caches the result.
 */
package app.taldetix;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.history.api.HistoryApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class HistoryApiFactory implements Factory<HistoryApi> {
  private final PaymentModule module;

  public HistoryApiFactory(PaymentModule module) {
    this.module = module;
  }

  public static HistoryApiFactory create(PaymentModule module) {
    return new HistoryApiFactory(module);
  }

  public static HistoryApi provideHistoryApi(PaymentModule module) {
    // PaymentModule builds a new HistoryApiModule on every call, so each get returns whatever that
    // module's provideHistoryApi yields, and never null.
    return Preconditions.checkNotNullFromProvides(module.provideHistoryApi());
  }

  @Override
  public HistoryApi get() {
    return provideHistoryApi(module);
  }
}
