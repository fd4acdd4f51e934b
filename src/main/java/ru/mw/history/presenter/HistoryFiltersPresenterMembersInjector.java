/*
 * Sets the three inherited fields of an already built HistoryFiltersPresenter: the logger, then
 * the account value, then the context value, each from a fresh get() on its provider. It does the
 * same field work as the second half of HistoryFiltersPresenterFactory.get(), but without calling
 * the constructor.
 */
package ru.mw.history.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.di2.Provider2;

import dagger.MembersInjector;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class HistoryFiltersPresenterMembersInjector
    implements MembersInjector<HistoryFiltersPresenter> {

  private final Provider2<Logger2> loggerProvider;

  private final Provider2<AccountProvider> accountProvider;

  private final Provider2<ContextProvider> contextProvider;

  public HistoryFiltersPresenterMembersInjector(Provider2<Logger2> loggerProvider,
      Provider2<AccountProvider> accountProvider,
      Provider2<ContextProvider> contextProvider) {
    this.loggerProvider = loggerProvider;
    this.accountProvider = accountProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(HistoryFiltersPresenter instance) {
    // The setters are static methods of the base and authorized presenter injectors, so this class
    // assigns none of the presenter's fields itself.
    BasePresenterMembersInjector.injectMLogger(instance, loggerProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, accountProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, contextProvider.get());
  }

  /**
   * Only wraps the providers; nothing is read until injectMembers runs.
   */
  public static MembersInjector<HistoryFiltersPresenter> create(
      Provider2<Logger2> loggerProvider, Provider2<AccountProvider> accountProvider,
      Provider2<ContextProvider> contextProvider) {
    return new HistoryFiltersPresenterMembersInjector(loggerProvider, accountProvider, contextProvider);
  }
}
