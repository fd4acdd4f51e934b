/*
 * Sets the premium package model on a PremiumPostPayInfoActivity. Each injectMembers call pulls
 * one value from the provider and assigns it through the static setter. The activity's field is
 * package-private, so the assignment only works from this package.
 */
package ru.mw.premium;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class PremiumPostPayInfoActivityMembersInjector implements MembersInjector<PremiumPostPayInfoActivity> {
  /**
   * Queried again on every injectMembers call.
   */
  private final javax.inject.Provider<PremiumPackageModel> modelProvider;

  public PremiumPostPayInfoActivityMembersInjector(javax.inject.Provider<PremiumPackageModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<PremiumPostPayInfoActivity> create(
      javax.inject.Provider<PremiumPackageModel> modelProvider) {
    return new PremiumPostPayInfoActivityMembersInjector(modelProvider);
  }

  @InjectedFieldSignature("ru.mw.premium.PremiumPostPayInfoActivity.mPremiumPackageModel")
  public static void injectPremiumPackageModel(PremiumPostPayInfoActivity instance,
      PremiumPackageModel premiumPackageModel) {
    instance.mPremiumPackageModel = premiumPackageModel;
  }

  @Override
  public void injectMembers(PremiumPostPayInfoActivity instance) {
    injectPremiumPackageModel(instance, modelProvider.get());
  }
}
