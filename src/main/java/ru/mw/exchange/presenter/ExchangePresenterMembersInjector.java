/*
 * Fills the injected fields of an existing ExchangePresenter from seven providers, without
 * constructing it. injectMembers sets the logger and the MVI model source, account provider and
 * context provider through their own injector classes, then the presenter's analytics, account
 * storage and transaction id store through the static methods here. ExchangePresenterFactory calls
 * those same static methods after construction, so both paths set the same fields in the same
 * order.
 */
package ru.mw.exchange.presenter;

import app.analytics.payment.PaymentAnalytics;
import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import app.di2.Provider2;

import jalremex.BasePresenterMembersInjector;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;
import ru.mw.payment.storage.TxnIdStore;

@DaggerGenerated
@QualifierMetadata
public final class ExchangePresenterMembersInjector implements MembersInjector<ExchangePresenter> {
  /**
   * Field names do not follow the types supplied: lifecycleProvider gives the Logger2,
   * exchangeProvider the Scheduler, paymentProvider the ContextProvider and accountStorageProvider
   * the AuthSession.
   */
  private final Provider2<Logger2> lifecycleProvider;

  private final Provider2<Scheduler> exchangeProvider;

  private final Provider2<AccountProvider> accountProvider;

  private final Provider2<ContextProvider> paymentProvider;

  private final Provider2<PaymentAnalytics> analyticsProvider;

  private final Provider2<AuthSession> accountStorageProvider;

  private final Provider2<TxnIdStore> txnIdGeneratorProvider;

  public ExchangePresenterMembersInjector(Provider2<Logger2> lifecycleProvider,
      Provider2<Scheduler> exchangeProvider, Provider2<AccountProvider> accountProvider,
      Provider2<ContextProvider> paymentProvider, Provider2<PaymentAnalytics> analyticsProvider,
      Provider2<AuthSession> accountStorageProvider,
      Provider2<TxnIdStore> txnIdGeneratorProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.exchangeProvider = exchangeProvider;
    this.accountProvider = accountProvider;
    this.paymentProvider = paymentProvider;
    this.analyticsProvider = analyticsProvider;
    this.accountStorageProvider = accountStorageProvider;
    this.txnIdGeneratorProvider = txnIdGeneratorProvider;
  }

  @Override
  public void injectMembers(ExchangePresenter instance) {
    // Every call asks each provider for a value again and overwrites whatever the fields held, so
    // calling it twice replaces the first set of values.
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
    MviInjector.injectModelSource(instance, exchangeProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, accountProvider.get());
    MviPresenterInjector.injectContextProvider(instance, paymentProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectAccountStorage(instance, accountStorageProvider.get());
    injectTxnIdGenerator(instance, txnIdGeneratorProvider.get());
  }

  public static MembersInjector<ExchangePresenter> create(
      Provider2<Logger2> lifecycleProvider,
      Provider2<Scheduler> exchangeProvider,
      Provider2<AccountProvider> accountProvider,
      Provider2<ContextProvider> paymentProvider,
      Provider2<PaymentAnalytics> analyticsProvider,
      Provider2<AuthSession> accountStorageProvider,
      Provider2<TxnIdStore> txnIdGeneratorProvider) {
    // Forwards the seven providers to the constructor in the same order, returning them behind the
    // MembersInjector interface.
    return new ExchangePresenterMembersInjector(lifecycleProvider, exchangeProvider, accountProvider, paymentProvider, analyticsProvider, accountStorageProvider, txnIdGeneratorProvider);
  }

  /**
   * Assigns straight to the presenter's field, reachable because both classes share this package;
   * the value is stored as given, with no check.
   */
  @InjectedFieldSignature("ru.mw.exchange.presenter.ExchangePresenter.accountStorage")
  public static void injectAccountStorage(ExchangePresenter instance,
      AuthSession accountStorage) {
    instance.accountStorage = accountStorage;
  }

  @InjectedFieldSignature("ru.mw.exchange.presenter.ExchangePresenter.analytics")
  public static void injectAnalytics(ExchangePresenter instance, PaymentAnalytics analytics) {
    instance.analytics = analytics;
  }

  /**
   * Same direct assignment for the TxnIdStore, which the presenter holds in its txnIdGenerator
   * field.
   */
  @InjectedFieldSignature("ru.mw.exchange.presenter.ExchangePresenter.txnIdGenerator")
  public static void injectTxnIdGenerator(ExchangePresenter instance,
      TxnIdStore txnIdGenerator) {
    instance.txnIdGenerator = txnIdGenerator;
  }
}
