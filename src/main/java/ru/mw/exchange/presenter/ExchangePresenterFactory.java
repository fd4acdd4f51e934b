/*
 * Builds ExchangePresenter objects for the dependency graph: each get() call constructs a new
 * presenter with the ElmevikProvider from its first provider, then fills its injected fields from
 * the remaining seven providers. The field steps mirror
 * ExchangePresenterMembersInjector.injectMembers and reuse the static injectors of the base
 * presenter, the MVI classes and ExchangePresenterMembersInjector, so a change to the presenter's
 * injected fields has to be made in both places. Nothing in this class caches the presenter it
 * returns.
 */
package ru.mw.exchange.presenter;

import app.analytics.payment.PaymentAnalytics;
import app.di.exchange2.ElmevikProvider;
import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import io.reactivex.Scheduler;

import app.di2.Provider2;

import jalremex.BasePresenterMembersInjector;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;
import ru.mw.payment.storage.TxnIdStore;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.exchange.di.ExchangeScope")
public final class ExchangePresenterFactory implements Factory<ExchangePresenter> {
  /**
   * Provider names do not follow their types; what each supplies is fixed by its type, for example
   * lifecycleProvider gives the Logger2 and exchangeProvider the Scheduler.
   */
  private final Provider2<ElmevikProvider> exchangeApiProvider;

  private final Provider2<Logger2> lifecycleProvider;

  private final Provider2<Scheduler> exchangeProvider;

  private final Provider2<AccountProvider> accountProvider;

  private final Provider2<ContextProvider> paymentProvider;

  private final Provider2<PaymentAnalytics> analyticsProvider;

  private final Provider2<AuthSession> accountStorageProvider;

  private final Provider2<TxnIdStore> txnIdGeneratorProvider;

  public ExchangePresenterFactory(Provider2<ElmevikProvider> exchangeApiProvider,
      Provider2<Logger2> lifecycleProvider, Provider2<Scheduler> exchangeProvider,
      Provider2<AccountProvider> accountProvider, Provider2<ContextProvider> paymentProvider,
      Provider2<PaymentAnalytics> analyticsProvider,
      Provider2<AuthSession> accountStorageProvider,
      Provider2<TxnIdStore> txnIdGeneratorProvider) {
    this.exchangeApiProvider = exchangeApiProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.exchangeProvider = exchangeProvider;
    this.accountProvider = accountProvider;
    this.paymentProvider = paymentProvider;
    this.analyticsProvider = analyticsProvider;
    this.accountStorageProvider = accountStorageProvider;
    this.txnIdGeneratorProvider = txnIdGeneratorProvider;
  }

  @Override
  public ExchangePresenter get() {
    // Constructor injection comes first, since field injection needs an instance; each provider's
    // get() is called once per presenter built.
    ExchangePresenter instance = newExchangePresenter(exchangeApiProvider.get());
    // Injection runs in the same order as ExchangePresenterMembersInjector.injectMembers: logger,
    // MVI model source, account and context providers, then analytics, account storage and
    // transaction id store.
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
    MviInjector.injectModelSource(instance, exchangeProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, accountProvider.get());
    MviPresenterInjector.injectContextProvider(instance, paymentProvider.get());
    ExchangePresenterMembersInjector.injectAnalytics(instance, analyticsProvider.get());
    ExchangePresenterMembersInjector.injectAccountStorage(instance, accountStorageProvider.get());
    ExchangePresenterMembersInjector.injectTxnIdGenerator(instance, txnIdGeneratorProvider.get());
    return instance;
  }

  /**
   * Static entry point that only forwards its eight providers to the constructor in the same
   * order.
   */
  public static ExchangePresenterFactory create(
      Provider2<ElmevikProvider> exchangeApiProvider,
      Provider2<Logger2> lifecycleProvider,
      Provider2<Scheduler> exchangeProvider,
      Provider2<AccountProvider> accountProvider,
      Provider2<ContextProvider> paymentProvider,
      Provider2<PaymentAnalytics> analyticsProvider,
      Provider2<AuthSession> accountStorageProvider,
      Provider2<TxnIdStore> txnIdGeneratorProvider) {
    return new ExchangePresenterFactory(exchangeApiProvider, lifecycleProvider, exchangeProvider, accountProvider, paymentProvider, analyticsProvider, accountStorageProvider, txnIdGeneratorProvider);
  }

  /**
   * Only calls the constructor; a presenter made here has none of its injected fields set until a
   * members injector runs on it.
   */
  public static ExchangePresenter newExchangePresenter(
      ElmevikProvider exchangeApi) {
    return new ExchangePresenter(exchangeApi);
  }
}
