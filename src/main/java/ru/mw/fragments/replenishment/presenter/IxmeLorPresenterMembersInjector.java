/*
 * Fills the same three injected members of an IxmeLorPresenter that already exists, for a
 * presenter built some other way than through IxmeLorPresenterFactory. Each injectMembers call
 * asks every provider for a fresh value, and create is a static shortcut to the constructor.
 */
package ru.mw.fragments.replenishment.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class IxmeLorPresenterMembersInjector implements MembersInjector<IxmeLorPresenter> {
  private final Provider2<Logger2> serviceProvider;

  private final Provider2<AccountProvider> routerProvider;

  private final Provider2<ContextProvider> eventBusProvider;

  /**
   * As in the factory, serviceProvider supplies the logger, routerProvider the account storage
   * member and eventBusProvider the application wrapper.
   */
  public IxmeLorPresenterMembersInjector(Provider2<Logger2> serviceProvider, Provider2<AccountProvider> routerProvider, Provider2<ContextProvider> eventBusProvider) {
    this.serviceProvider = serviceProvider;
    this.routerProvider = routerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @java.lang.Override
  public void injectMembers(IxmeLorPresenter instance) {
    // Same three injections, in the same order, as IxmeLorPresenterFactory.get(). Keep the
    // two in step.
    BasePresenterMembersInjector.injectMLogger(instance, serviceProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, routerProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, eventBusProvider.get());
  }

  public static MembersInjector<IxmeLorPresenter> create(Provider2<Logger2> serviceProvider, Provider2<AccountProvider> routerProvider, Provider2<ContextProvider> eventBusProvider) {
    return new IxmeLorPresenterMembersInjector(serviceProvider, routerProvider, eventBusProvider);
  }
}
