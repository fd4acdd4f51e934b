package ru.mw.exchange.presenter;

import app.analytics.payment.PaymentAnalytics;
import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;
import dagger.internal.r_2;

import f7.g_2;

import io.reactivex.j0_2;

import app.di2.c_2;

import jalremex.BasePresenterMembersInjector;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;
import ru.mw.payment.storage.TxnIdStore;

/**
 * Fills the fields of an ExchangePresenter it does not create, in the same order the factory uses.
 */
@e_2
@r_2
public final class ExchangePresenterMembersInjector implements g_2<ExchangePresenter> {
  /**
   * These names do not match what they carry. lifecycleProvider gives the Logger2,
   * exchangeProvider the model source, paymentProvider the ContextProvider, and
   * accountStorageProvider the AuthSession.
   */
  private final c_2<Logger2> lifecycleProvider;

  private final c_2<j0_2> exchangeProvider;

  private final c_2<AccountProvider> accountProvider;

  private final c_2<ContextProvider> paymentProvider;

  private final c_2<PaymentAnalytics> analyticsProvider;

  private final c_2<AuthSession> accountStorageProvider;

  private final c_2<TxnIdStore> txnIdGeneratorProvider;

  public ExchangePresenterMembersInjector(c_2<Logger2> lifecycleProvider,
      c_2<j0_2> exchangeProvider, c_2<AccountProvider> accountProvider,
      c_2<ContextProvider> paymentProvider, c_2<PaymentAnalytics> analyticsProvider,
      c_2<AuthSession> accountStorageProvider,
      c_2<TxnIdStore> txnIdGeneratorProvider) {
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
    // Superclass members go before ExchangePresenter's own. Each provider's get() runs once per
    // call, so whether values are shared depends on the provider.
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
    MviInjector.injectModelSource(instance, exchangeProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, accountProvider.get());
    MviPresenterInjector.injectContextProvider(instance, paymentProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectAccountStorage(instance, accountStorageProvider.get());
    injectTxnIdGenerator(instance, txnIdGeneratorProvider.get());
  }

  /**
   * Argument order must match the constructor's.
   */
  public static g_2<ExchangePresenter> create(
      c_2<Logger2> lifecycleProvider,
      c_2<j0_2> exchangeProvider,
      c_2<AccountProvider> accountProvider,
      c_2<ContextProvider> paymentProvider,
      c_2<PaymentAnalytics> analyticsProvider,
      c_2<AuthSession> accountStorageProvider,
      c_2<TxnIdStore> txnIdGeneratorProvider) {
    return new ExchangePresenterMembersInjector(lifecycleProvider, exchangeProvider, accountProvider, paymentProvider, analyticsProvider, accountStorageProvider, txnIdGeneratorProvider);
  }

  /**
   * Writes the field directly, so accountStorage must stay visible to this package. The annotation
   * names that field and must follow a rename.
   */
  @InjectedFieldSignature("ru.mw.exchange.presenter.ExchangePresenter.accountStorage")
  public static void injectAccountStorage(ExchangePresenter instance,
      AuthSession accountStorage) {
    instance.accountStorage = accountStorage;
  }

  /**
   * Direct write: analytics must stay visible to this package, and the annotation must track its
   * name.
   */
  @InjectedFieldSignature("ru.mw.exchange.presenter.ExchangePresenter.analytics")
  public static void injectAnalytics(ExchangePresenter instance, PaymentAnalytics analytics) {
    instance.analytics = analytics;
  }

  /**
   * Direct write: txnIdGenerator must stay visible to this package, and the annotation must track
   * its name.
   */
  @InjectedFieldSignature("ru.mw.exchange.presenter.ExchangePresenter.txnIdGenerator")
  public static void injectTxnIdGenerator(ExchangePresenter instance,
      TxnIdStore txnIdGenerator) {
    instance.txnIdGenerator = txnIdGenerator;
  }
}
