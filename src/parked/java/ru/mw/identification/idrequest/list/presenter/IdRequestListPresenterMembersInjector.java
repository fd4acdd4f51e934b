package ru.mw.identification.idrequest.list.presenter;

import dagger.internal.e_2;
import dagger.internal.r_2;

import f7.g_2;

import app.di2.c_2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import base.Logger;

/**
 * Sets the same three inherited fields as the factory's get(), for a presenter created elsewhere.
 */
@e_2
@r_2
public final class IdRequestListPresenterMembersInjector implements g_2<IdRequestListPresenter> {
  private final c_2<Logger> analyticsProvider;

  private final c_2<AccountProvider> schedulerProvider;

  private final c_2<ContextProvider> resultsProvider;

  public IdRequestListPresenterMembersInjector(c_2<Logger> analyticsProvider,
      c_2<AccountProvider> schedulerProvider,
      c_2<ContextProvider> resultsProvider) {
    this.analyticsProvider = analyticsProvider;
    this.schedulerProvider = schedulerProvider;
    this.resultsProvider = resultsProvider;
  }

  @Override
  public void injectMembers(IdRequestListPresenter instance) {
    // Same order as the factory: logger first, then account storage and application wrappers.
    jalremex.BasePresenterMembersInjector.injectMLogger(instance, analyticsProvider.get());
    jalremex.AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, schedulerProvider.get());
    jalremex.AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, resultsProvider.get());
  }

  public static g_2<IdRequestListPresenter> create(
      c_2<Logger> analyticsProvider,
      c_2<AccountProvider> schedulerProvider,
      c_2<ContextProvider> resultsProvider) {
    return new IdRequestListPresenterMembersInjector(analyticsProvider, schedulerProvider, resultsProvider);
  }
}
