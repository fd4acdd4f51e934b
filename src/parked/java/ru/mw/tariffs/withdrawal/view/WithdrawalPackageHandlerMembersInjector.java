package ru.mw.tariffs.withdrawal.view;

import com.valrilix.featuretoggle.FeatureManager;

import dagger.internal.e_2;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.r_2;

import f7.g_2;

import app.di2.c_2;

@e_2
@r_2
public final class WithdrawalPackageHandlerMembersInjector implements g_2<WithdrawalPackageHandler> {
  private final c_2<FeatureManager> featureManagerProvider;
  public WithdrawalPackageHandlerMembersInjector(c_2<FeatureManager> featureManagerProvider) {
    this.featureManagerProvider = featureManagerProvider;
  }

  @Override
  public void injectMembers(WithdrawalPackageHandler instance) {
    // get() is called on every injectMembers call; nothing is cached here.
    injectFeatureManager(instance, featureManagerProvider.get());
  }

  public static g_2<WithdrawalPackageHandler> create(c_2<FeatureManager> featureManagerProvider) {
    return new WithdrawalPackageHandlerMembersInjector(featureManagerProvider);
  }

  @InjectedFieldSignature("ru.mw.tariffs.withdrawal.view.WithdrawalPackageHandler.featureManager")
  public static void injectFeatureManager(WithdrawalPackageHandler instance, FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }
}
