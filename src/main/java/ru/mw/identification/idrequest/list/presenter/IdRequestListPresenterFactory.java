/*
 * Builds IdRequestListPresenter instances for the activity scope in two steps. The constructor
 * receives the IdentificationPresenter and IdentificationRepository, and the Logger2,
 * AccountProvider and ContextProvider values are then written into the base-class members. Every
 * get call draws fresh values from the five providers it holds.
 */
package ru.mw.identification.idrequest.list.presenter;

import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.identification2.IdentificationPresenter;

import ru.mw.identification.model.IdentificationRepository;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class IdRequestListPresenterFactory implements Factory<IdRequestListPresenter> {
  private final Provider2<IdentificationPresenter> interactorProvider;

  private final Provider2<IdentificationRepository> accountProvider;

  private final Provider2<Logger2> analyticsProvider;

  /**
   * Despite its name, this supplies the AccountProvider used as the account storage wrapper.
   */
  private final Provider2<AccountProvider> schedulerProvider;

  /**
   * Supplies the ContextProvider injected as the authenticated application wrapper.
   */
  private final Provider2<ContextProvider> resultsProvider;

  public IdRequestListPresenterFactory(Provider2<IdentificationPresenter> interactorProvider,
      Provider2<IdentificationRepository> accountProvider,
      Provider2<Logger2> analyticsProvider, Provider2<AccountProvider> schedulerProvider,
      Provider2<ContextProvider> resultsProvider) {
    this.interactorProvider = interactorProvider;
    this.accountProvider = accountProvider;
    this.analyticsProvider = analyticsProvider;
    this.schedulerProvider = schedulerProvider;
    this.resultsProvider = resultsProvider;
  }

  /**
   * Members are injected after construction, so they are not yet set inside the presenter's
   * constructor. The logger goes in first, then the two AuthorizedPresenter wrappers, in the same
   * order as IdRequestListPresenterMembersInjector.
   */
  @Override
  public IdRequestListPresenter get() {
    IdRequestListPresenter instance = newInstance(interactorProvider.get(), accountProvider.get());
    jalremex.BasePresenterMembersInjector.injectMLogger(instance, analyticsProvider.get());
    jalremex.AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, schedulerProvider.get());
    jalremex.AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, resultsProvider.get());
    return instance;
  }

  public static IdRequestListPresenterFactory create(
      Provider2<IdentificationPresenter> interactorProvider,
      Provider2<IdentificationRepository> accountProvider,
      Provider2<Logger2> analyticsProvider, Provider2<AccountProvider> schedulerProvider,
      Provider2<ContextProvider> resultsProvider) {
    return new IdRequestListPresenterFactory(interactorProvider, accountProvider, analyticsProvider, schedulerProvider, resultsProvider);
  }

  /**
   * Constructs the presenter without member injection; callers must inject the base-class members
   * themselves.
   */
  public static IdRequestListPresenter newInstance(IdentificationPresenter interactor,
      IdentificationRepository account) {
    return new IdRequestListPresenter(interactor, account);
  }
}
