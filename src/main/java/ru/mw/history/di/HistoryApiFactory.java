/*
 * Supplies RefundApi instances by delegating to HistoryNetworkModule.provideHistoryApi. The
 * constructor and the static create method only store the module, and get() forwards to the static
 * proxy, which rejects a null result.
 */
package ru.mw.history.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.history.api.RefundApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.history.di.HistoryScope")
public final class HistoryApiFactory implements Factory<RefundApi> {
  private final HistoryNetworkModule module;

  public HistoryApiFactory(HistoryNetworkModule module) {
    this.module = module;
  }

  @Override
  public RefundApi get() {
    return proxyProvideHistoryApi(module);
  }

  public static HistoryApiFactory create(HistoryNetworkModule module) {
    return new HistoryApiFactory(module);
  }

  /** Proxies {@link HistoryNetworkModule#provideHistoryApi()}. */
  public static RefundApi proxyProvideHistoryApi(HistoryNetworkModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // of get() never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryApi());
  }
}
