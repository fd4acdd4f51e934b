package ru.mw.tariffs.withdrawal.form;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.r_2;

import f7.g_2;

import app.di2.c_2;

import com.valrilix.featuretoggle.FeatureManager;

import ru.mw.tariffs.withdrawal.analytics.WithdrawAnalytics;
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageModel;

@dagger.internal.e_2
@r_2
public final class WithdrawTariffDelegateMembersInjector implements g_2<WithdrawTariffDelegate> {
  private final c_2<WithdrawalPackageModel> withdrawalPackageModelProvider;
  private final c_2<FeatureManager> featureManagerProvider;
  private final c_2<WithdrawAnalytics> analyticsProvider;
  public WithdrawTariffDelegateMembersInjector(
      c_2<WithdrawalPackageModel> withdrawalPackageModelProvider,
      c_2<FeatureManager> featureManagerProvider,
      c_2<WithdrawAnalytics> analyticsProvider) {
    this.withdrawalPackageModelProvider = withdrawalPackageModelProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(WithdrawTariffDelegate instance) {
    injectWithdrawalPackageModel(instance, withdrawalPackageModelProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static g_2<WithdrawTariffDelegate> create(
      c_2<WithdrawalPackageModel> withdrawalPackageModelProvider,
      c_2<FeatureManager> featureManagerProvider,
      c_2<WithdrawAnalytics> analyticsProvider) {
    return new WithdrawTariffDelegateMembersInjector(withdrawalPackageModelProvider, featureManagerProvider, analyticsProvider);
  }

  /**
   * The static setters write the fields directly, so those fields must stay non-private and in
   * this package for this to compile.
   */
  @InjectedFieldSignature("ru.mw.tariffs.withdrawal.form.WithdrawTariffDelegate.analytics")
  public static void injectAnalytics(WithdrawTariffDelegate instance, WithdrawAnalytics analytics) {
    instance.analytics = analytics;
  }

  @InjectedFieldSignature("ru.mw.tariffs.withdrawal.form.WithdrawTariffDelegate.featureManager")
  public static void injectFeatureManager(WithdrawTariffDelegate instance, FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  @InjectedFieldSignature("ru.mw.tariffs.withdrawal.form.WithdrawTariffDelegate.withdrawalPackageModel")
  public static void injectWithdrawalPackageModel(WithdrawTariffDelegate instance, WithdrawalPackageModel withdrawalPackageModel) {
    instance.withdrawalPackageModel = withdrawalPackageModel;
  }
}
