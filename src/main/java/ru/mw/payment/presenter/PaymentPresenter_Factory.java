/*
 * Dagger factory that builds a new PaymentPresenter on each get call. The constructor receives
 * only the AuthSession. The logger is then set through BasePresenterMembersInjector and the nine
 * presenter fields through the static methods of PaymentPresenter_MembersInjector. Each provider
 * is read once per get, so whether instances are shared depends on those providers. The scope
 * metadata names the activity scope, but nothing in this class caches the presenter.
 */
package ru.mw.payment.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.auth2.Logger2;
import app.commission.terms.CommissionRule;
import app.di2.Provider2;

import jalremex.BasePresenterMembersInjector;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.balancesV2.storage.BalancesPresenter;
import ru.mw.history.api.HistoryApi;
import ru.mw.identification.api.status.IdentificationApi;
import ru.mw.payment.storage.TxnIdStore;
import ru.mw.postpay.model.EvamBanner.PostPayBannerEvamModel;
import ru.mw.postpay.storage.PostpayPaymentStorage;
import ru.mw.jalvanex.limitWarning.model.LimitWarningModel;

@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@QualifierMetadata
@DaggerGenerated
public final class PaymentPresenter_Factory implements Factory<PaymentPresenter> {
  /**
   * Feeds the constructor; the other ten providers feed field injection.
   */
  private final Provider2<AuthSession> authenticatedUserProvider;

  /**
   * Supplies the Logger2 set on the base presenter, not a PaymentPresenter field.
   */
  private final Provider2<Logger2> lifecycleSource;

  private final Provider2<AuthenticatedApplication> applicationProvider;

  /**
   * Supplies the presenter's paymentStorage field.
   */
  private final Provider2<PostpayPaymentStorage> postPayStorageProvider;

  private final Provider2<IdentificationApi> identificationApiProvider;

  /**
   * Supplies the presenter's bannerEvamModel field.
   */
  private final Provider2<PostPayBannerEvamModel> bannerModelProvider;

  private final Provider2<BalancesPresenter> balanceStorageProvider;

  private final Provider2<HistoryApi> historyApiProvider;

  private final Provider2<TxnIdStore> txnIdGeneratorProvider;

  private final Provider2<LimitWarningModel> limitWarningModelProvider;

  /**
   * Supplies the presenter's isOnlineCommissionFeature field.
   */
  private final Provider2<CommissionRule> commissionFeatureProvider;

  public PaymentPresenter_Factory(
      Provider2<AuthSession> authenticatedUserProvider,
      Provider2<Logger2> lifecycleSource,
      Provider2<AuthenticatedApplication> applicationProvider,
      Provider2<PostpayPaymentStorage> postPayStorageProvider,
      Provider2<IdentificationApi> identificationApiProvider,
      Provider2<PostPayBannerEvamModel> bannerModelProvider,
      Provider2<BalancesPresenter> balanceStorageProvider,
      Provider2<HistoryApi> historyApiProvider,
      Provider2<TxnIdStore> txnIdGeneratorProvider,
      Provider2<LimitWarningModel> limitWarningModelProvider,
      Provider2<CommissionRule> commissionFeatureProvider) {
    this.authenticatedUserProvider = authenticatedUserProvider;
    this.lifecycleSource = lifecycleSource;
    this.applicationProvider = applicationProvider;
    this.postPayStorageProvider = postPayStorageProvider;
    this.identificationApiProvider = identificationApiProvider;
    this.bannerModelProvider = bannerModelProvider;
    this.balanceStorageProvider = balanceStorageProvider;
    this.historyApiProvider = historyApiProvider;
    this.txnIdGeneratorProvider = txnIdGeneratorProvider;
    this.limitWarningModelProvider = limitWarningModelProvider;
    this.commissionFeatureProvider = commissionFeatureProvider;
  }

  @Override
  public PaymentPresenter get() {
    // Fields are filled only after construction, so they are still null while the constructor
    // runs; the constructor only stores the session.
    PaymentPresenter instance = newInstance(authenticatedUserProvider.get());
    // The base presenter's logger is set before the presenter's own fields, in the same order
    // injectMembers uses.
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleSource.get());
    PaymentPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    PaymentPresenter_MembersInjector.injectPaymentStorage(instance, postPayStorageProvider.get());
    PaymentPresenter_MembersInjector.injectIdentificationApi(instance, identificationApiProvider.get());
    PaymentPresenter_MembersInjector.injectBannerEvamModel(instance, bannerModelProvider.get());
    PaymentPresenter_MembersInjector.injectBalanceStorage(instance, balanceStorageProvider.get());
    PaymentPresenter_MembersInjector.injectHistoryApi(instance, historyApiProvider.get());
    PaymentPresenter_MembersInjector.injectTxnIdGenerator(instance, txnIdGeneratorProvider.get());
    PaymentPresenter_MembersInjector.injectLimitWarningModel(instance, limitWarningModelProvider.get());
    PaymentPresenter_MembersInjector.injectIsOnlineCommissionFeature(instance, commissionFeatureProvider.get());
    return instance;
  }

  /**
   * Wraps the eleven providers without reading any of them; values are pulled only in get.
   */
  public static PaymentPresenter_Factory create(
      Provider2<AuthSession> authenticatedUserProvider,
      Provider2<Logger2> lifecycleSource,
      Provider2<AuthenticatedApplication> applicationProvider,
      Provider2<PostpayPaymentStorage> postPayStorageProvider,
      Provider2<IdentificationApi> identificationApiProvider,
      Provider2<PostPayBannerEvamModel> bannerModelProvider,
      Provider2<BalancesPresenter> balanceStorageProvider,
      Provider2<HistoryApi> historyApiProvider,
      Provider2<TxnIdStore> txnIdGeneratorProvider,
      Provider2<LimitWarningModel> limitWarningModelProvider,
      Provider2<CommissionRule> commissionFeatureProvider) {
    return new PaymentPresenter_Factory(
        authenticatedUserProvider,
        lifecycleSource,
        applicationProvider,
        postPayStorageProvider,
        identificationApiProvider,
        bannerModelProvider,
        balanceStorageProvider,
        historyApiProvider,
        txnIdGeneratorProvider,
        limitWarningModelProvider,
        commissionFeatureProvider);
  }

  /**
   * Builds a presenter with only the session set. Every injected field stays null until a caller
   * fills it, for example through PaymentPresenter_MembersInjector.
   */
  public static PaymentPresenter newInstance(AuthSession authenticatedUser) {
    return new PaymentPresenter(authenticatedUser);
  }
}
