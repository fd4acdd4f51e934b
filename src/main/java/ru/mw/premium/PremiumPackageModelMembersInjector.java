/*
 * Sets the application and session fields on an existing PremiumPackageModel. injectMembers pulls
 * one value from each provider and passes it to the matching static setter.
 * PremiumPackageModelFactory calls the same static setters after construction, so both paths
 * assign the fields the same way.
 */
package ru.mw.premium;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AuthSession;

@DaggerGenerated
@QualifierMetadata
public final class PremiumPackageModelMembersInjector implements MembersInjector<PremiumPackageModel> {
  private final javax.inject.Provider<AuthenticatedApplication> appProvider;

  private final javax.inject.Provider<AuthSession> accountProvider;

  public PremiumPackageModelMembersInjector(javax.inject.Provider<AuthenticatedApplication> appProvider,
      javax.inject.Provider<AuthSession> accountProvider) {
    this.appProvider = appProvider;
    this.accountProvider = accountProvider;
  }

  @Override
  public void injectMembers(PremiumPackageModel instance) {
    // The two assignments touch separate fields, so their order does not change the result. Each
    // call queries both providers again.
    injectContext(instance, appProvider.get());
    injectAccountStorage(instance, accountProvider.get());
  }

  public static MembersInjector<PremiumPackageModel> create(
      javax.inject.Provider<AuthenticatedApplication> appProvider, javax.inject.Provider<AuthSession> accountProvider) {
    return new PremiumPackageModelMembersInjector(appProvider, accountProvider);
  }

  @InjectedFieldSignature("ru.mw.premium.PremiumPackageModel.mAccountStorage")
  public static void injectAccountStorage(PremiumPackageModel instance, AuthSession accountStorage) {
    // Assigns the package-private field directly, which only works from inside ru.mw.premium.
    instance.mAccountStorage = accountStorage;
  }

  @InjectedFieldSignature("ru.mw.premium.PremiumPackageModel.mContext")
  public static void injectContext(PremiumPackageModel instance, AuthenticatedApplication context) {
    // Same direct assignment as injectAccountStorage, for the application field that loadStatus
    // passes to the data-store selector.
    instance.mContext = context;
  }
}
