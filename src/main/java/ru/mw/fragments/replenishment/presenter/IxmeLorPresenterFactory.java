/*
 * Creates a new IxmeLorPresenter on each get call and sets its logger and two account-related
 * members from the three providers. Each provider is asked for a fresh value on every call. create
 * and newInstance are static entry points, and newInstance alone returns a presenter with no
 * members injected.
 */
package ru.mw.fragments.replenishment.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

/**
 * Builds IxmeLorPresenter and fills its injected members in a fixed order.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class IxmeLorPresenterFactory implements Factory<IxmeLorPresenter> {
  private final Provider2<Logger2> serviceProvider;

  private final Provider2<AccountProvider> routerProvider;

  private final Provider2<ContextProvider> eventBusProvider;

  public IxmeLorPresenterFactory(Provider2<Logger2> serviceProvider, Provider2<AccountProvider> routerProvider, Provider2<ContextProvider> eventBusProvider) {
    this.serviceProvider = serviceProvider;
    this.routerProvider = routerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @java.lang.Override
  public IxmeLorPresenter get() {
    // Members are set right after construction and before the presenter is returned, in the same
    // order as IxmeLorPresenterMembersInjector uses.
    IxmeLorPresenter instance = newInstance();
    BasePresenterMembersInjector.injectMLogger(instance, serviceProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, routerProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, eventBusProvider.get());
    return instance;
  }

  public static IxmeLorPresenterFactory create(Provider2<Logger2> serviceProvider, Provider2<AccountProvider> routerProvider, Provider2<ContextProvider> eventBusProvider) {
    return new IxmeLorPresenterFactory(serviceProvider, routerProvider, eventBusProvider);
  }

  public static IxmeLorPresenter newInstance() {
    return new IxmeLorPresenter();
  }
}
