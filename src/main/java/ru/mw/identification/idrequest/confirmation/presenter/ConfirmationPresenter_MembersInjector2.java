/*
 * Injects only the three members that ConfirmationPresenter2 inherits into an instance built
 * elsewhere. It uses the same base-class injector calls, in the same order, as the factory's
 * get(): logger, then account storage wrapper, then authenticated application wrapper.
 */
package ru.mw.identification.idrequest.confirmation.presenter;

import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

@QualifierMetadata
@DaggerGenerated
public final class ConfirmationPresenter_MembersInjector2 implements MembersInjector<ConfirmationPresenter2> {
  private final Provider2<Logger2> analyticsProvider;

  /**
   * As named here, interactorProvider supplies the AccountProvider and serviceProvider the
   * ContextProvider; neither is related to the presenter's constructor arguments with similar
   * names.
   */
  private final Provider2<AccountProvider> interactorProvider;

  private final Provider2<ContextProvider> serviceProvider;

  public ConfirmationPresenter_MembersInjector2(Provider2<Logger2> analyticsProvider,
      Provider2<AccountProvider> interactorProvider, Provider2<ContextProvider> serviceProvider) {
    this.analyticsProvider = analyticsProvider;
    this.interactorProvider = interactorProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(ConfirmationPresenter2 instance) {
    // Nothing here touches the constructor dependencies; the timer, service and result module must
    // already be set when the instance is constructed.
    jalremex.BasePresenterMembersInjector.injectMLogger(instance, analyticsProvider.get());
    jalremex.AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance,
        interactorProvider.get());
    jalremex.AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance,
        serviceProvider.get());
  }

  public static MembersInjector<ConfirmationPresenter2> create(
      Provider2<Logger2> analyticsProvider, Provider2<AccountProvider> interactorProvider,
      Provider2<ContextProvider> serviceProvider) {
    return new ConfirmationPresenter_MembersInjector2(analyticsProvider, interactorProvider, serviceProvider);
  }
}
