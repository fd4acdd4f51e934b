package ru.mw.identification.idrequest.list.presenter;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import app.di2.c_2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import base.Logger;
import app.identification2.IdentificationPresenter;

import ru.mw.identification.model.IdentificationRepository;

/**
 * Creates a new presenter on every get(): constructor arguments first, then the logger and the two
 * wrapper fields.
 */
@e_2
@r_2
@s_2("ru.mw.authentication.di.scopes.ActivityScope")
public final class IdRequestListPresenterFactory implements h_2<IdRequestListPresenter> {
  private final c_2<IdentificationPresenter> interactorProvider;

  private final c_2<IdentificationRepository> accountProvider;

  private final c_2<Logger> analyticsProvider;

  private final c_2<AccountProvider> schedulerProvider;

  private final c_2<ContextProvider> resultsProvider;

  public IdRequestListPresenterFactory(c_2<IdentificationPresenter> interactorProvider,
      c_2<IdentificationRepository> accountProvider,
      c_2<Logger> analyticsProvider, c_2<AccountProvider> schedulerProvider,
      c_2<ContextProvider> resultsProvider) {
    this.interactorProvider = interactorProvider;
    this.accountProvider = accountProvider;
    this.analyticsProvider = analyticsProvider;
    this.schedulerProvider = schedulerProvider;
    this.resultsProvider = resultsProvider;
  }

  @Override
  public IdRequestListPresenter get() {
    // Field injection runs after construction, so these fields are not yet set while the
    // constructor runs.
    IdRequestListPresenter instance = newInstance(interactorProvider.get(), accountProvider.get());
    jalremex.BasePresenterMembersInjector.injectMLogger(instance, analyticsProvider.get());
    jalremex.AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, schedulerProvider.get());
    jalremex.AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, resultsProvider.get());
    return instance;
  }

  public static IdRequestListPresenterFactory create(
      c_2<IdentificationPresenter> interactorProvider,
      c_2<IdentificationRepository> accountProvider,
      c_2<Logger> analyticsProvider, c_2<AccountProvider> schedulerProvider,
      c_2<ContextProvider> resultsProvider) {
    return new IdRequestListPresenterFactory(interactorProvider, accountProvider, analyticsProvider, schedulerProvider, resultsProvider);
  }

  /**
   * Builds the presenter without field injection; a caller using this must inject the logger and
   * wrappers itself.
   */
  public static IdRequestListPresenter newInstance(IdentificationPresenter interactor,
      IdentificationRepository account) {
    return new IdRequestListPresenter(interactor, account);
  }
}
