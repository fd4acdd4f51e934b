/*
 * Supplies PremiumPackageModel instances. get creates a model through the no-argument constructor,
 * then fills its application and session fields from the two providers using
 * PremiumPackageModelMembersInjector's static setters. newInstance alone returns a model with
 * those two fields unset.
 */
package ru.mw.premium;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AuthSession;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class PremiumPackageModelFactory implements Factory<PremiumPackageModel> {
  private final javax.inject.Provider<AuthenticatedApplication> appProvider;

  private final javax.inject.Provider<AuthSession> accountProvider;

  public PremiumPackageModelFactory(javax.inject.Provider<AuthenticatedApplication> appProvider,
      javax.inject.Provider<AuthSession> accountProvider) {
    this.appProvider = appProvider;
    this.accountProvider = accountProvider;
  }

  @Override
  public PremiumPackageModel get() {
    // The model is constructed first, because the constructor creates statusSubject and the
    // injected fields can only be set on an existing object.
    PremiumPackageModel instance = newInstance();
    // Each get call asks both providers again, so every returned model receives whatever values
    // they hand out at that moment.
    PremiumPackageModelMembersInjector.injectContext(instance, appProvider.get());
    PremiumPackageModelMembersInjector.injectAccountStorage(instance, accountProvider.get());
    return instance;
  }

  public static PremiumPackageModelFactory create(javax.inject.Provider<AuthenticatedApplication> appProvider,
      javax.inject.Provider<AuthSession> accountProvider) {
    return new PremiumPackageModelFactory(appProvider, accountProvider);
  }

  public static PremiumPackageModel newInstance() {
    return new PremiumPackageModel();
  }
}
