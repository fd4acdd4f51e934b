/*
 * Dagger-generated members injector that fills the three inherited fields of an existing
 * LimitWarningDetailPresenter: the logger through BasePresenterMembersInjector, and the account
 * and context wrappers through AuthorizedPresenterMembersInjector. It holds only providers and
 * calls each one once per injectMembers, so injecting the same instance again overwrites those
 * fields with newly provided values. The presenter declares no injected fields of its own, so only
 * inherited ones appear here.
 */
package ru.mw.jalvanex.limitWarning.detail.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class LimitWarningDetailPresenter_MembersInjector implements MembersInjector<LimitWarningDetailPresenter> {
  private final Provider2<Logger2> mLoggerProvider;

  private final Provider2<AccountProvider> mAccountStorageWrapperProvider;

  private final Provider2<ContextProvider> mAuthenticatedApplicationWrapperProvider;

  public LimitWarningDetailPresenter_MembersInjector(Provider2<Logger2> mLoggerProvider,
      Provider2<AccountProvider> mAccountStorageWrapperProvider,
      Provider2<ContextProvider> mAuthenticatedApplicationWrapperProvider) {
    this.mLoggerProvider = mLoggerProvider;
    this.mAccountStorageWrapperProvider = mAccountStorageWrapperProvider;
    this.mAuthenticatedApplicationWrapperProvider = mAuthenticatedApplicationWrapperProvider;
  }

  @Override
  public void injectMembers(LimitWarningDetailPresenter instance) {
    // Same order as the factory's get: the base logger first, then the authorized fields.
    BasePresenterMembersInjector.injectMLogger(instance, mLoggerProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, mAccountStorageWrapperProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, mAuthenticatedApplicationWrapperProvider.get());
  }

  public static MembersInjector<LimitWarningDetailPresenter> create(
      Provider2<Logger2> mLoggerProvider,
      Provider2<AccountProvider> mAccountStorageWrapperProvider,
      Provider2<ContextProvider> mAuthenticatedApplicationWrapperProvider) {
    // Static entry point; it just wraps the three providers in a new injector.
    return new LimitWarningDetailPresenter_MembersInjector(mLoggerProvider, mAccountStorageWrapperProvider, mAuthenticatedApplicationWrapperProvider);
  }
}
