/*
 * Fills the inherited presenter fields of a PaymentHistoryPresenter that has already been
 * constructed. Each injectMembers call takes one value from each of the three providers. It hands
 * them to the static setters of the base and authorized presenter injectors: the logger first,
 * then the account and context values.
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
public final class HistoryBasePresenterMembersInjector
    implements MembersInjector<PaymentHistoryPresenter> {

  private final Provider2<Logger2> loggerProvider;

  private final Provider2<AccountProvider> accountProvider;

  private final Provider2<ContextProvider> contextProvider;

  public HistoryBasePresenterMembersInjector(Provider2<Logger2> loggerProvider,
      Provider2<AccountProvider> accountProvider,
      Provider2<ContextProvider> contextProvider) {
    this.loggerProvider = loggerProvider;
    this.accountProvider = accountProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(PaymentHistoryPresenter instance) {
    // get() is called on every injection, so whether presenters share these objects depends on the
    // providers and not on this class.
    BasePresenterMembersInjector.injectMLogger(instance, loggerProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, accountProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, contextProvider.get());
  }

  /**
   * Only stores the providers. Nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<PaymentHistoryPresenter> create(
      Provider2<Logger2> loggerProvider, Provider2<AccountProvider> accountProvider,
      Provider2<ContextProvider> contextProvider) {
    return new HistoryBasePresenterMembersInjector(loggerProvider, accountProvider, contextProvider);
  }
}
