/*
 * Sets the redirecting view provider field on a SbpC2BRedirectingScreenFragment, working as a
 * Dagger members injector. A Provider is kept from construction. Each injectMembers call pulls one
 * value from it and hands that value to the static injectRedirectingFeature, which writes the
 * field directly. That static method can also be called on its own with a value already in hand.
 */
package ru.mw.sbp.c2b.redirecting.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

import redirecting.feature.RedirectingViewProvider;

@DaggerGenerated
@QualifierMetadata
public final class SbpC2BRedirectingScreenFragmentMembersInjector implements MembersInjector<SbpC2BRedirectingScreenFragment> {
  private final Provider<RedirectingViewProvider> redirectingFeatureProvider;

  public SbpC2BRedirectingScreenFragmentMembersInjector(
      Provider<RedirectingViewProvider> redirectingFeatureProvider) {
    this.redirectingFeatureProvider = redirectingFeatureProvider;
  }

  public static MembersInjector<SbpC2BRedirectingScreenFragment> create(
      Provider<RedirectingViewProvider> redirectingFeatureProvider) {
    return new SbpC2BRedirectingScreenFragmentMembersInjector(redirectingFeatureProvider);
  }

  @Override
  public void injectMembers(SbpC2BRedirectingScreenFragment instance) {
    // A new get() happens on each call, so whether fragments share one instance depends only on
    // the Provider passed in.
    injectRedirectingFeature(instance, redirectingFeatureProvider.get());
  }

  @InjectedFieldSignature("ru.mw.sbp.c2b.redirecting.view.SbpC2BRedirectingScreenFragment.redirectingFeature")
  public static void injectRedirectingFeature(SbpC2BRedirectingScreenFragment instance,
      RedirectingViewProvider redirectingFeature) {
    instance.redirectingFeature = redirectingFeature;
  }
}
