/*
 * Implements Dagger's MembersInjector for DefaultPaymentFragment. It keeps seven providers, and
 * injectMembers takes one value from each and writes it into the matching fragment field through
 * the static inject helpers. Each helper assigns the field named in its InjectedFieldSignature
 * directly, so those fields must be reachable from this package. Values are fetched from the
 * providers at each injectMembers call, not when the injector is built.
 */
package ru.mw.payment.fragments;

import com.valrilix.featuretoggle.FeatureManager;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;

import ru.mw.authentication.AccountLoader;
import ru.mw.balancesV2.storage.BalancesPresenter;
import ru.mw.bill.service.BillsActor;
import ru.mw.payment.storage.TxnIdStore;
import ru.mw.postpay.model.EvamBanner.PostPayBannerEvamModel;
import ru.mw.postpay.storage.PostpayPaymentStorage;

@DaggerGenerated
@QualifierMetadata
public final class PaymentFragment_MembersInjector implements MembersInjector<DefaultPaymentFragment> {
  /**
   * There is one provider per injected field. Names and types differ in places:
   * balanceStorageProvider yields a BalancesPresenter for mBalanceStorage, and
   * txnIdGeneratorProvider yields a TxnIdStore for txnIdGenerator.
   */
  private final Provider2<PostpayPaymentStorage> paymentStorageProvider;

  private final Provider2<PostPayBannerEvamModel> bannerModelProvider;

  private final Provider2<BalancesPresenter> balanceStorageProvider;

  private final Provider2<BillsActor> billStorageProvider;

  private final Provider2<AccountLoader> accountLoaderProvider;

  private final Provider2<FeatureManager> featureManagerProvider;

  private final Provider2<TxnIdStore> txnIdGeneratorProvider;

  /**
   * The constructor only stores the providers; no value is fetched yet.
   */
  public PaymentFragment_MembersInjector(Provider2<PostpayPaymentStorage> paymentStorageProvider,
      Provider2<PostPayBannerEvamModel> bannerModelProvider, Provider2<BalancesPresenter> balanceStorageProvider,
      Provider2<BillsActor> billStorageProvider, Provider2<AccountLoader> accountLoaderProvider,
      Provider2<FeatureManager> featureManagerProvider, Provider2<TxnIdStore> txnIdGeneratorProvider) {
    this.paymentStorageProvider = paymentStorageProvider;
    this.bannerModelProvider = bannerModelProvider;
    this.balanceStorageProvider = balanceStorageProvider;
    this.billStorageProvider = billStorageProvider;
    this.accountLoaderProvider = accountLoaderProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.txnIdGeneratorProvider = txnIdGeneratorProvider;
  }

  @Override
  public void injectMembers(DefaultPaymentFragment instance) {
    // Fields are filled in this fixed order, each with a value fetched just before its assignment.
    // An exception from a provider leaves the later fields unset.
    injectPaymentStorage(instance, paymentStorageProvider.get());
    injectBannerEvamModel(instance, bannerModelProvider.get());
    injectBalanceStorage(instance, balanceStorageProvider.get());
    injectBillStorage(instance, billStorageProvider.get());
    injectAccountLoader(instance, accountLoaderProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
    injectTxnIdGenerator(instance, txnIdGeneratorProvider.get());
  }

  /**
   * Static factory taking the same parameters, in the same order, as the constructor.
   */
  public static MembersInjector<DefaultPaymentFragment> create(
      Provider2<PostpayPaymentStorage> paymentStorageProvider,
      Provider2<PostPayBannerEvamModel> bannerModelProvider, Provider2<BalancesPresenter> balanceStorageProvider,
      Provider2<BillsActor> billStorageProvider, Provider2<AccountLoader> accountLoaderProvider,
      Provider2<FeatureManager> featureManagerProvider, Provider2<TxnIdStore> txnIdGeneratorProvider) {
    return new PaymentFragment_MembersInjector(paymentStorageProvider, bannerModelProvider,
        balanceStorageProvider, billStorageProvider, accountLoaderProvider, featureManagerProvider,
        txnIdGeneratorProvider);
  }

  /**
   * Each static helper can be called alone to set one field. It passes the value through without a
   * null check.
   */
  @InjectedFieldSignature("ru.mw.payment.fragments.DefaultPaymentFragment.featureManager")
  public static void injectFeatureManager(DefaultPaymentFragment instance, FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  @InjectedFieldSignature("ru.mw.payment.fragments.DefaultPaymentFragment.mAccountLoader")
  public static void injectAccountLoader(DefaultPaymentFragment instance, AccountLoader accountLoader) {
    instance.mAccountLoader = accountLoader;
  }

  @InjectedFieldSignature("ru.mw.payment.fragments.DefaultPaymentFragment.mBalanceStorage")
  public static void injectBalanceStorage(DefaultPaymentFragment instance,
      BalancesPresenter balanceStorage) {
    instance.mBalanceStorage = balanceStorage;
  }

  @InjectedFieldSignature("ru.mw.payment.fragments.DefaultPaymentFragment.mBannerEvamModel")
  public static void injectBannerEvamModel(DefaultPaymentFragment instance,
      PostPayBannerEvamModel bannerEvamModel) {
    instance.mBannerEvamModel = bannerEvamModel;
  }

  @InjectedFieldSignature("ru.mw.payment.fragments.DefaultPaymentFragment.mBillStorage")
  public static void injectBillStorage(DefaultPaymentFragment instance, BillsActor billStorage) {
    instance.mBillStorage = billStorage;
  }

  @InjectedFieldSignature("ru.mw.payment.fragments.DefaultPaymentFragment.mPaymentStorage")
  public static void injectPaymentStorage(DefaultPaymentFragment instance,
      PostpayPaymentStorage paymentStorage) {
    instance.mPaymentStorage = paymentStorage;
  }

  @InjectedFieldSignature("ru.mw.payment.fragments.DefaultPaymentFragment.txnIdGenerator")
  public static void injectTxnIdGenerator(DefaultPaymentFragment instance,
      TxnIdStore txnIdGenerator) {
    instance.txnIdGenerator = txnIdGenerator;
  }
}
