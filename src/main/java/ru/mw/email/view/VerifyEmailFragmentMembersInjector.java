/*
 * Sets the flowRouter field of a VerifyEmailFragment from a Provider2 of EmailFlowController. The
 * static injectFlowRouter does the plain assignment, and injectMembers supplies its value.
 */
package ru.mw.email.view;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import app.email.flow.EmailFlowController;

import app.di2.Provider2;

@dagger.internal.QualifierMetadata
@DaggerGenerated
public final class VerifyEmailFragmentMembersInjector implements MembersInjector<VerifyEmailFragment> {
  private final Provider2<EmailFlowController> routerProvider;

  public VerifyEmailFragmentMembersInjector(Provider2<EmailFlowController> routerProvider) {
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<VerifyEmailFragment> create(
      Provider2<EmailFlowController> routerProvider) {
    return new VerifyEmailFragmentMembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(VerifyEmailFragment instance) {
    // Calls get() on the provider at every injection, so a later call overwrites the router set by
    // an earlier one.
    injectFlowRouter(instance, routerProvider.get());
  }

  @InjectedFieldSignature("ru.mw.email.view.VerifyEmailFragment.flowRouter")
  public static void injectFlowRouter(VerifyEmailFragment instance,
      EmailFlowController flowRouter) {
    instance.flowRouter = flowRouter;
  }
}
