/*
 * Fills the injectable fields of a PaymentPresenter that already exists. injectMembers reads each
 * of its ten providers once, sets the base logger through BasePresenterMembersInjector, and sets
 * the nine presenter fields through the static inject methods below. PaymentPresenter_Factory
 * calls those same static methods, so both paths assign the same fields in the same order. Direct
 * assignment compiles because the target fields are package-private and this class is in the same
 * package.
 */
package ru.mw.payment.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.auth2.Logger2;
import app.commission.terms.CommissionRule;
import app.di2.Provider2;

import jalremex.BasePresenterMembersInjector;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.balancesV2.storage.BalancesPresenter;
import ru.mw.history.api.HistoryApi;
import ru.mw.identification.api.status.IdentificationApi;
import ru.mw.payment.storage.TxnIdStore;
import ru.mw.postpay.model.EvamBanner.PostPayBannerEvamModel;
import ru.mw.postpay.storage.PostpayPaymentStorage;
import ru.mw.jalvanex.limitWarning.model.LimitWarningModel;

@QualifierMetadata
@DaggerGenerated
public final class PaymentPresenter_MembersInjector implements MembersInjector<PaymentPresenter> {
  /**
   * Supplies the logger, which is set on the base class rather than on a PaymentPresenter field.
   */
  private final Provider2<Logger2> lifecycleSource;

  private final Provider2<AuthenticatedApplication> applicationProvider;

  /**
   * Counterpart of the factory's postPayStorageProvider; both feed paymentStorage.
   */
  private final Provider2<PostpayPaymentStorage> paymentStorageProvider;

  private final Provider2<IdentificationApi> identificationApiProvider;

  private final Provider2<PostPayBannerEvamModel> bannerModelProvider;

  private final Provider2<BalancesPresenter> balanceStorageProvider;

  private final Provider2<HistoryApi> historyApiProvider;

  private final Provider2<TxnIdStore> txnIdGeneratorProvider;

  private final Provider2<LimitWarningModel> limitWarningModelProvider;

  private final Provider2<CommissionRule> commissionFeatureProvider;

  public PaymentPresenter_MembersInjector(
      Provider2<Logger2> lifecycleSource,
      Provider2<AuthenticatedApplication> applicationProvider,
      Provider2<PostpayPaymentStorage> paymentStorageProvider,
      Provider2<IdentificationApi> identificationApiProvider,
      Provider2<PostPayBannerEvamModel> bannerModelProvider,
      Provider2<BalancesPresenter> balanceStorageProvider,
      Provider2<HistoryApi> historyApiProvider,
      Provider2<TxnIdStore> txnIdGeneratorProvider,
      Provider2<LimitWarningModel> limitWarningModelProvider,
      Provider2<CommissionRule> commissionFeatureProvider) {
    this.lifecycleSource = lifecycleSource;
    this.applicationProvider = applicationProvider;
    this.paymentStorageProvider = paymentStorageProvider;
    this.identificationApiProvider = identificationApiProvider;
    this.bannerModelProvider = bannerModelProvider;
    this.balanceStorageProvider = balanceStorageProvider;
    this.historyApiProvider = historyApiProvider;
    this.txnIdGeneratorProvider = txnIdGeneratorProvider;
    this.limitWarningModelProvider = limitWarningModelProvider;
    this.commissionFeatureProvider = commissionFeatureProvider;
  }

  /**
   * Calling this again overwrites every field with values read anew from the providers.
   */
  @Override
  public void injectMembers(PaymentPresenter instance) {
    // The logger goes first, then the presenter's own fields, in the same order as
    // PaymentPresenter_Factory.get.
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleSource.get());
    injectApplication(instance, applicationProvider.get());
    injectPaymentStorage(instance, paymentStorageProvider.get());
    injectIdentificationApi(instance, identificationApiProvider.get());
    injectBannerEvamModel(instance, bannerModelProvider.get());
    injectBalanceStorage(instance, balanceStorageProvider.get());
    injectHistoryApi(instance, historyApiProvider.get());
    injectTxnIdGenerator(instance, txnIdGeneratorProvider.get());
    injectLimitWarningModel(instance, limitWarningModelProvider.get());
    injectIsOnlineCommissionFeature(instance, commissionFeatureProvider.get());
  }

  /**
   * Providers are stored here, not read; values are pulled only when injectMembers runs.
   */
  public static MembersInjector<PaymentPresenter> create(
      Provider2<Logger2> lifecycleSource,
      Provider2<AuthenticatedApplication> applicationProvider,
      Provider2<PostpayPaymentStorage> paymentStorageProvider,
      Provider2<IdentificationApi> identificationApiProvider,
      Provider2<PostPayBannerEvamModel> bannerModelProvider,
      Provider2<BalancesPresenter> balanceStorageProvider,
      Provider2<HistoryApi> historyApiProvider,
      Provider2<TxnIdStore> txnIdGeneratorProvider,
      Provider2<LimitWarningModel> limitWarningModelProvider,
      Provider2<CommissionRule> commissionFeatureProvider) {
    return new PaymentPresenter_MembersInjector(
        lifecycleSource,
        applicationProvider,
        paymentStorageProvider,
        identificationApiProvider,
        bannerModelProvider,
        balanceStorageProvider,
        historyApiProvider,
        txnIdGeneratorProvider,
        limitWarningModelProvider,
        commissionFeatureProvider);
  }

  /**
   * Each static inject method is a plain field write with no null check, so a null provider value
   * leaves the field null. Of these fields the presenter checks only balanceStorage for null, in
   * refreshBalance.
   */
  @InjectedFieldSignature("ru.mw.payment.presenter.PaymentPresenter.mApplication")
  public static void injectApplication(PaymentPresenter instance,
      AuthenticatedApplication application) {
    instance.application = application;
  }

  @InjectedFieldSignature("ru.mw.payment.presenter.PaymentPresenter.mBalanceStorage")
  public static void injectBalanceStorage(PaymentPresenter instance,
      BalancesPresenter balanceStorage) {
    instance.balanceStorage = balanceStorage;
  }

  @InjectedFieldSignature("ru.mw.payment.presenter.PaymentPresenter.mBannerEvamModel")
  public static void injectBannerEvamModel(PaymentPresenter instance,
      PostPayBannerEvamModel bannerEvamModel) {
    // bannerEvamModel is copied into paymentStorage and requested in loadEvamBanner.
    instance.bannerEvamModel = bannerEvamModel;
  }

  @InjectedFieldSignature("ru.mw.payment.presenter.PaymentPresenter.mHistoryApi")
  public static void injectHistoryApi(PaymentPresenter instance, HistoryApi historyApi) {
    // historyApi is used by fetchPaymentResult during confirmPayment to add flags to the result.
    instance.historyApi = historyApi;
  }

  @InjectedFieldSignature("ru.mw.payment.presenter.PaymentPresenter.mIdentificationApi")
  public static void injectIdentificationApi(PaymentPresenter instance,
      IdentificationApi identificationApi) {
    instance.identificationApi = identificationApi;
  }

  @InjectedFieldSignature("ru.mw.payment.presenter.PaymentPresenter.mIsOnlineCommissionFeature")
  public static void injectIsOnlineCommissionFeature(PaymentPresenter instance,
      CommissionRule isOnlineCommissionFeature) {
    instance.isOnlineCommissionFeature = isOnlineCommissionFeature;
  }

  @InjectedFieldSignature("ru.mw.payment.presenter.PaymentPresenter.mLimitWarningModel")
  public static void injectLimitWarningModel(PaymentPresenter instance,
      LimitWarningModel limitWarningModel) {
    // limitWarningModel and isOnlineCommissionFeature are read only when openPaymentFlow first
    // builds the interactor.
    instance.limitWarningModel = limitWarningModel;
  }

  @InjectedFieldSignature("ru.mw.payment.presenter.PaymentPresenter.mPaymentStorage")
  public static void injectPaymentStorage(PaymentPresenter instance,
      PostpayPaymentStorage paymentStorage) {
    // paymentStorage is read or written by most presenter steps, including isPaymentAvailable and
    // confirmPayment, so it must be injected before any of them runs.
    instance.paymentStorage = paymentStorage;
  }

  @InjectedFieldSignature("ru.mw.payment.presenter.PaymentPresenter.txnIdGenerator")
  public static void injectTxnIdGenerator(PaymentPresenter instance, TxnIdStore txnIdGenerator) {
    // The same TxnIdStore assigns ids in confirmPayment, releases them in onPaymentError and is
    // cleared in onDestroy.
    instance.txnIdGenerator = txnIdGenerator;
  }
}
