/*
 * Sets the premium package model on a HasPremiumInfoFragment. Each injectMembers call takes a
 * fresh value from the held provider and passes it to the static setter. Other code can call that
 * setter directly with a model it already has.
 */
package ru.mw.premium;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class HasPremiumInfoFragmentMembersInjector implements MembersInjector<HasPremiumInfoFragment> {
  /**
   * Source of the model. It is asked once per injectMembers call, so whether fragments share one
   * model depends on this provider.
   */
  private final javax.inject.Provider<PremiumPackageModel> modelProvider;

  public HasPremiumInfoFragmentMembersInjector(javax.inject.Provider<PremiumPackageModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<HasPremiumInfoFragment> create(
      javax.inject.Provider<PremiumPackageModel> modelProvider) {
    return new HasPremiumInfoFragmentMembersInjector(modelProvider);
  }

  @InjectedFieldSignature("ru.mw.premium.HasPremiumInfoFragment.mPremiumPackageModel")
  public static void injectPremiumPackageModel(HasPremiumInfoFragment instance,
      PremiumPackageModel premiumPackageModel) {
    instance.premiumPackageModel = premiumPackageModel;
  }

  @Override
  public void injectMembers(HasPremiumInfoFragment instance) {
    injectPremiumPackageModel(instance, modelProvider.get());
  }
}
