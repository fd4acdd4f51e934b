/*
 * Dagger factory that builds a PaymentHistoryModel from three providers. get() pulls a fresh
 * dependency from each provider and constructs a new model on every call. Keeping one instance per
 * HistoryScope, as the scope metadata names, is left to the component that wraps this factory.
 * create and newInstance are the static entry points generated code uses to build the factory or
 * the model directly.
 */
package ru.mw.history.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.history.api.HistoryApi;
import ru.mw.history.model.cache.HistoryCache;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.history.di.HistoryScope")
public final class PaymentHistoryModel_Factory implements Factory<PaymentHistoryModel> {
  private final Provider2<HistoryApi> paymentHistoryApiProvider;

  private final Provider2<HistoryCache> historyCacheProvider;

  private final Provider2<AuthSession> accountStorageProvider;

  public PaymentHistoryModel_Factory(
      Provider2<HistoryApi> paymentHistoryApiProvider,
      Provider2<HistoryCache> historyCacheProvider,
      Provider2<AuthSession> accountStorageProvider) {
    this.paymentHistoryApiProvider = paymentHistoryApiProvider;
    this.historyCacheProvider = historyCacheProvider;
    this.accountStorageProvider = accountStorageProvider;
  }

  @Override
  public PaymentHistoryModel get() {
    // Each call asks every provider again, so no instance is cached here.
    return newInstance(paymentHistoryApiProvider.get(), historyCacheProvider.get(), accountStorageProvider.get());
  }

  public static PaymentHistoryModel_Factory create(
      Provider2<HistoryApi> paymentHistoryApiProvider,
      Provider2<HistoryCache> historyCacheProvider,
      Provider2<AuthSession> accountStorageProvider) {
    return new PaymentHistoryModel_Factory(paymentHistoryApiProvider, historyCacheProvider, accountStorageProvider);
  }

  public static PaymentHistoryModel newInstance(HistoryApi paymentHistoryApi,
      HistoryCache historyCache, AuthSession accountStorage) {
    return new PaymentHistoryModel(paymentHistoryApi, historyCache, accountStorage);
  }
}
