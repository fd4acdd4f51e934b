package ru.mw.identification.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.di2.c_2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

/**
 * Sets the same three members as the factory, in the same order, on a presenter that already
 * exists.
 */
@DaggerGenerated
@QualifierMetadata
public final class IdentificationPresenter_MembersInjector implements f7.g_2<IdentificationPresenter2> {
  private final c_2<Logger2> analyticsProvider;

  private final c_2<AccountProvider> inputProvider;

  private final c_2<ContextProvider> busProvider;

  public IdentificationPresenter_MembersInjector(c_2<Logger2> analyticsProvider,
      c_2<AccountProvider> inputProvider, c_2<ContextProvider> busProvider) {
    this.analyticsProvider = analyticsProvider;
    this.inputProvider = inputProvider;
    this.busProvider = busProvider;
  }

  @Override
  public void injectMembers(IdentificationPresenter2 instance) {
    // Each call takes a fresh value from its provider; the constructor has already run by this
    // point.
    BasePresenterMembersInjector.injectMLogger(instance, analyticsProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, inputProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, busProvider.get());
  }

  public static f7.g_2<IdentificationPresenter2> create(
      c_2<Logger2> analyticsProvider, c_2<AccountProvider> inputProvider,
      c_2<ContextProvider> busProvider) {
    return new IdentificationPresenter_MembersInjector(analyticsProvider, inputProvider, busProvider);
  }
}
