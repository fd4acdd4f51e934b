package ru.mw.premium;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;
import dagger.internal.r_2;

import f7.g_2;

@e_2
@r_2
public final class HasPremiumInfoFragmentMembersInjector implements g_2<HasPremiumInfoFragment> {
  private final l8.c_2<PremiumPackageModel> modelProvider;

  public HasPremiumInfoFragmentMembersInjector(l8.c_2<PremiumPackageModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static g_2<HasPremiumInfoFragment> create(
      l8.c_2<PremiumPackageModel> modelProvider) {
    return new HasPremiumInfoFragmentMembersInjector(modelProvider);
  }

  @InjectedFieldSignature("ru.mw.premium.HasPremiumInfoFragment.mPremiumPackageModel")
  public static void injectPremiumPackageModel(HasPremiumInfoFragment instance,
      PremiumPackageModel premiumPackageModel) {
    instance.mPremiumPackageModel = premiumPackageModel;
  }

  @Override
  public void injectMembers(HasPremiumInfoFragment instance) {
    injectPremiumPackageModel(instance, modelProvider.get());
  }
}
