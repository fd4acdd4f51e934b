/*
 * Supplies PaymentHistoryModel by pulling a history API, a cache and an auth session from its
 * three providers on each get(). It passes them with the module to the static proxy, which calls
 * HistoryModelModule.providePaymentHistoryModel. The static create method takes the same arguments
 * as the constructor. Every call yields a new model, because the module constructs one each time.
 */
package ru.mw.history.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.history.api.HistoryApi;
import ru.mw.history.model.PaymentHistoryModel;
import ru.mw.history.model.cache.HistoryCache;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.history.di.HistoryScope")
public final class PaymentHistoryModelFactory implements Factory<PaymentHistoryModel> {
  /**
   * Stateless module, kept only as the receiver for providePaymentHistoryModel.
   */
  private final HistoryModelModule module;

  private final Provider<HistoryApi> apiProvider;

  private final Provider<HistoryCache> cacheProvider;

  private final Provider<AuthSession> authProvider;

  public PaymentHistoryModelFactory(HistoryModelModule module,
                                    Provider<HistoryApi> apiProvider,
                                    Provider<HistoryCache> cacheProvider,
                                    Provider<AuthSession> authProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
    this.authProvider = authProvider;
  }

  @Override
  public PaymentHistoryModel get() {
    // Providers are resolved in the order API, cache, session, which is the same order as the
    // module method's parameters.
    return proxyProvidePaymentHistoryModel(module, apiProvider.get(), cacheProvider.get(), authProvider.get());
  }

  public static PaymentHistoryModelFactory create(HistoryModelModule module,
                                                  Provider<HistoryApi> apiProvider,
                                                  Provider<HistoryCache> cacheProvider,
                                                  Provider<AuthSession> authProvider) {
    return new PaymentHistoryModelFactory(module, apiProvider, cacheProvider, authProvider);
  }

  /** Proxies {@link HistoryModelModule#providePaymentHistoryModel(HistoryApi, HistoryCache, AuthSession)}. */
  public static PaymentHistoryModel proxyProvidePaymentHistoryModel(HistoryModelModule instance,
                                                                    HistoryApi historyApi,
                                                                    HistoryCache cache,
                                                                    AuthSession authSession) {
    // A null from the module raises NullPointerException here rather than reaching the history
    // component.
    return Preconditions.checkNotNullFromProvides(
        instance.providePaymentHistoryModel(historyApi, cache, authSession));
  }
}
