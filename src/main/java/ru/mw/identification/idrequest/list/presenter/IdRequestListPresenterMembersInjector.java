/*
 * Fills the inherited logger, account storage wrapper and authenticated application wrapper of an
 * existing IdRequestListPresenter, using the same three providers and the same order as the
 * factory's get method.
 */
package ru.mw.identification.idrequest.list.presenter;

import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

@QualifierMetadata
@DaggerGenerated
public final class IdRequestListPresenterMembersInjector implements MembersInjector<IdRequestListPresenter> {
  private final Provider2<Logger2> analyticsProvider;

  private final Provider2<AccountProvider> schedulerProvider;

  private final Provider2<ContextProvider> resultsProvider;

  public IdRequestListPresenterMembersInjector(Provider2<Logger2> analyticsProvider,
      Provider2<AccountProvider> schedulerProvider,
      Provider2<ContextProvider> resultsProvider) {
    this.analyticsProvider = analyticsProvider;
    this.schedulerProvider = schedulerProvider;
    this.resultsProvider = resultsProvider;
  }

  /**
   * Each call pulls a new value from every provider and writes it into the instance, overwriting
   * whatever those members held before.
   */
  @Override
  public void injectMembers(IdRequestListPresenter instance) {
    jalremex.BasePresenterMembersInjector.injectMLogger(instance, analyticsProvider.get());
    jalremex.AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, schedulerProvider.get());
    jalremex.AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, resultsProvider.get());
  }

  public static MembersInjector<IdRequestListPresenter> create(
      Provider2<Logger2> analyticsProvider,
      Provider2<AccountProvider> schedulerProvider,
      Provider2<ContextProvider> resultsProvider) {
    return new IdRequestListPresenterMembersInjector(analyticsProvider, schedulerProvider, resultsProvider);
  }
}
