/*
 * Supplies RefundModel by pulling a RefundApi and an AuthSession from its providers on each get().
 * It hands them, with the HistoryNetworkModule, to provideRefundModel through the static proxy,
 * which rejects a null result.
 */
package ru.mw.history.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.history.api.RefundApi;
import ru.mw.history.model.RefundModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.history.di.HistoryScope")
public final class RefundModelFactory implements Factory<RefundModel> {
  /**
   * Module instance whose provideRefundModel does the construction; it holds no state.
   */
  private final HistoryNetworkModule module;

  private final Provider<RefundApi> apiProvider;

  private final Provider<AuthSession> authProvider;

  public RefundModelFactory(HistoryNetworkModule module,
                            Provider<RefundApi> apiProvider,
                            Provider<AuthSession> authProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.authProvider = authProvider;
  }

  @Override
  public RefundModel get() {
    // Each call builds a new RefundModel, since provideRefundModel constructs one unconditionally.
    return proxyProvideRefundModel(module, apiProvider.get(), authProvider.get());
  }

  public static RefundModelFactory create(HistoryNetworkModule module,
                                          Provider<RefundApi> apiProvider,
                                          Provider<AuthSession> authProvider) {
    return new RefundModelFactory(module, apiProvider, authProvider);
  }

  /** Proxies {@link HistoryNetworkModule#provideRefundModel(RefundApi, AuthSession)}. */
  public static RefundModel proxyProvideRefundModel(HistoryNetworkModule instance,
                                                    RefundApi refundApi,
                                                    AuthSession authSession) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRefundModel(refundApi, authSession));
  }
}
