/*
 * Dagger members injector that fills three fields of an existing WithdrawalFormDelegate: the
 * package model, the feature manager and the analytics. injectMembers calls get() once on each
 * provider and passes the result to a static setter. The setters write the fields directly, so
 * those fields must stay visible to this package. The static setters can also be called alone to
 * set a single field.
 */
package ru.mw.tariffs.withdrawal.form;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;

import com.valrilix.featuretoggle.FeatureManager;

import ru.mw.tariffs.withdrawal.analytics.WithdrawAnalytics;
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageModel;

@dagger.internal.DaggerGenerated
@QualifierMetadata
public final class WithdrawTariffDelegateMembersInjector implements MembersInjector<WithdrawalFormDelegate> {
  /**
   * A provider is held instead of a value, and it is read on each injectMembers call. Whether two
   * delegates share an instance depends on how each provider is bound.
   */
  private final Provider2<WithdrawalPackageModel> withdrawalPackageModelProvider;
  private final Provider2<FeatureManager> featureManagerProvider;
  private final Provider2<WithdrawAnalytics> analyticsProvider;
  public WithdrawTariffDelegateMembersInjector(
      Provider2<WithdrawalPackageModel> withdrawalPackageModelProvider,
      Provider2<FeatureManager> featureManagerProvider,
      Provider2<WithdrawAnalytics> analyticsProvider) {
    this.withdrawalPackageModelProvider = withdrawalPackageModelProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(WithdrawalFormDelegate instance) {
    // The package model is set first, then the feature manager, then the analytics. A provider
    // that throws stops the sequence and leaves the later fields unset.
    injectWithdrawalPackageModel(instance, withdrawalPackageModelProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static MembersInjector<WithdrawalFormDelegate> create(
      Provider2<WithdrawalPackageModel> withdrawalPackageModelProvider,
      Provider2<FeatureManager> featureManagerProvider,
      Provider2<WithdrawAnalytics> analyticsProvider) {
    return new WithdrawTariffDelegateMembersInjector(withdrawalPackageModelProvider, featureManagerProvider, analyticsProvider);
  }

  /**
   * The annotation records which field this setter writes. The assignment itself is a plain field
   * write with no null check.
   */
  @InjectedFieldSignature("ru.mw.tariffs.withdrawal.form.WithdrawalFormDelegate.analytics")
  public static void injectAnalytics(WithdrawalFormDelegate instance, WithdrawAnalytics analytics) {
    instance.analytics = analytics;
  }

  @InjectedFieldSignature("ru.mw.tariffs.withdrawal.form.WithdrawalFormDelegate.featureManager")
  public static void injectFeatureManager(WithdrawalFormDelegate instance, FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  @InjectedFieldSignature("ru.mw.tariffs.withdrawal.form.WithdrawalFormDelegate.withdrawalPackageModel")
  public static void injectWithdrawalPackageModel(WithdrawalFormDelegate instance, WithdrawalPackageModel withdrawalPackageModel) {
    instance.withdrawalPackageModel = withdrawalPackageModel;
  }
}
