/*
 * Dagger members injector for WithdrawalDeepLinkHandler that sets one field, featureManager, from
 * a provider. injectMembers reads the provider and passes the value to the static setter. The
 * setter can also be used alone.
 */
package ru.mw.tariffs.withdrawal.view;

import com.valrilix.featuretoggle.FeatureManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;

@DaggerGenerated
@QualifierMetadata
public final class WithdrawalPackageHandlerMembersInjector implements MembersInjector<WithdrawalDeepLinkHandler> {
  private final Provider2<FeatureManager> featureManagerProvider;
  public WithdrawalPackageHandlerMembersInjector(Provider2<FeatureManager> featureManagerProvider) {
    this.featureManagerProvider = featureManagerProvider;
  }

  @Override
  public void injectMembers(WithdrawalDeepLinkHandler instance) {
    // The provider is read again on every call, so injecting two handlers makes two get() calls.
    injectFeatureManager(instance, featureManagerProvider.get());
  }

  public static MembersInjector<WithdrawalDeepLinkHandler> create(Provider2<FeatureManager> featureManagerProvider) {
    return new WithdrawalPackageHandlerMembersInjector(featureManagerProvider);
  }

  @InjectedFieldSignature("ru.mw.tariffs.withdrawal.view.WithdrawalDeepLinkHandler.featureManager")
  public static void injectFeatureManager(WithdrawalDeepLinkHandler instance, FeatureManager featureManager) {
    // A direct field write with no null check, so the field must stay visible to this package.
    instance.featureManager = featureManager;
  }
}
