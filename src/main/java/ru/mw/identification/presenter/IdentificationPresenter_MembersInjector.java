/*
 * Fills the three members of the base presenters in an IdentificationPresenter2 that already
 * exists. These are the same three injections IdentificationPresenter_Factory.get() performs after
 * construction, with the same injectors and order.
 */
package ru.mw.identification.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class IdentificationPresenter_MembersInjector implements dagger.MembersInjector<IdentificationPresenter2> {
  private final Provider2<Logger2> analyticsProvider;

  /**
   * Despite its name, this supplies the AccountProvider used as the account storage wrapper.
   */
  private final Provider2<AccountProvider> inputProvider;

  private final Provider2<ContextProvider> busProvider;

  public IdentificationPresenter_MembersInjector(Provider2<Logger2> analyticsProvider,
      Provider2<AccountProvider> inputProvider, Provider2<ContextProvider> busProvider) {
    this.analyticsProvider = analyticsProvider;
    this.inputProvider = inputProvider;
    this.busProvider = busProvider;
  }

  @Override
  public void injectMembers(IdentificationPresenter2 instance) {
    BasePresenterMembersInjector.injectMLogger(instance, analyticsProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, inputProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, busProvider.get());
  }

  /**
   * Argument order is logger, account provider, context provider, matching the injections above.
   */
  public static dagger.MembersInjector<IdentificationPresenter2> create(
      Provider2<Logger2> analyticsProvider, Provider2<AccountProvider> inputProvider,
      Provider2<ContextProvider> busProvider) {
    return new IdentificationPresenter_MembersInjector(analyticsProvider, inputProvider, busProvider);
  }
}
