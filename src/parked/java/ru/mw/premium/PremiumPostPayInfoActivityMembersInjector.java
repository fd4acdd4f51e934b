package ru.mw.premium;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;
import dagger.internal.r_2;

import f7.g_2;

@e_2
@r_2
public final class PremiumPostPayInfoActivityMembersInjector implements g_2<PremiumPostPayInfoActivity> {
  private final l8.c_2<PremiumPackageModel> modelProvider;

  public PremiumPostPayInfoActivityMembersInjector(l8.c_2<PremiumPackageModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static g_2<PremiumPostPayInfoActivity> create(
      l8.c_2<PremiumPackageModel> modelProvider) {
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
