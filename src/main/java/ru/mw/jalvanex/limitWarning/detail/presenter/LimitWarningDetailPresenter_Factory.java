/*
 * Dagger-generated provider for LimitWarningDetailPresenter. get builds the presenter with a model
 * from its provider, then sets the logger and the two authorized-presenter fields through the base
 * classes' members injectors, pulling a value from each Provider2 on every call. create wraps the
 * four providers, while newInstance only calls the constructor, so callers that use it directly
 * skip field injection.
 */
package ru.mw.jalvanex.limitWarning.detail.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import ru.mw.jalvanex.limitWarning.model.LimitWarningModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class LimitWarningDetailPresenter_Factory implements Factory<LimitWarningDetailPresenter> {
  private final Provider2<LimitWarningModel> limitWarningModelProvider;

  private final Provider2<Logger2> mLoggerProvider;

  private final Provider2<AccountProvider> mAccountStorageWrapperProvider;

  private final Provider2<ContextProvider> mAuthenticatedApplicationWrapperProvider;

  public LimitWarningDetailPresenter_Factory(final Provider2<LimitWarningModel> limitWarningModelProvider,
      final Provider2<Logger2> mLoggerProvider,
      final Provider2<AccountProvider> mAccountStorageWrapperProvider,
      final Provider2<ContextProvider> mAuthenticatedApplicationWrapperProvider) {
    this.limitWarningModelProvider = limitWarningModelProvider;
    this.mLoggerProvider = mLoggerProvider;
    this.mAccountStorageWrapperProvider = mAccountStorageWrapperProvider;
    this.mAuthenticatedApplicationWrapperProvider = mAuthenticatedApplicationWrapperProvider;
  }

  @Override
  public LimitWarningDetailPresenter get() {
    // Constructor injection comes first and field injection after, so the constructor cannot rely
    // on the logger, account or context fields.
    LimitWarningDetailPresenter instance = newInstance(limitWarningModelProvider.get());
    // The logger belongs to the base presenter and is set by BasePresenterMembersInjector; the
    // other two fields come from AuthorizedPresenterMembersInjector.
    BasePresenterMembersInjector.injectMLogger(instance, mLoggerProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, mAccountStorageWrapperProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, mAuthenticatedApplicationWrapperProvider.get());
    // Each call returns a new instance; this class does no caching.
    return instance;
  }

  public static LimitWarningDetailPresenter_Factory create(
      final Provider2<LimitWarningModel> limitWarningModelProvider,
      final Provider2<Logger2> mLoggerProvider,
      final Provider2<AccountProvider> mAccountStorageWrapperProvider,
      final Provider2<ContextProvider> mAuthenticatedApplicationWrapperProvider) {
    return new LimitWarningDetailPresenter_Factory(limitWarningModelProvider, mLoggerProvider, mAccountStorageWrapperProvider, mAuthenticatedApplicationWrapperProvider);
  }

  /**
   * Builds the presenter with constructor injection only; the three inherited fields are not
   * injected here.
   */
  public static LimitWarningDetailPresenter newInstance(LimitWarningModel limitWarningModel) {
    return new LimitWarningDetailPresenter(limitWarningModel);
  }
}
