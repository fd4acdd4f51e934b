/*
 * Applies member injection to a CommonOAuth2Presenter that already exists. Each injectMembers call
 * pulls a Logger2, Scheduler, AccountProvider and ContextProvider from the stored providers and
 * hands them to the base presenter and MVI injectors. It repeats the second phase of
 * CommonPresenterFactory.get, for presenters built without it.
 */
package ru.mw.oauth2_0.common.presenter;

import dagger.internal.DaggerGenerated;

import io.reactivex.Scheduler;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import dagger.MembersInjector;
import app.di2.Provider2;
import jalremex.BasePresenterMembersInjector;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@dagger.internal.QualifierMetadata
@DaggerGenerated
public final class PresenterMembersInjector implements MembersInjector<CommonOAuth2Presenter> {
  /**
   * Supplies the Logger2 passed to injectMLogger.
   */
  private final Provider2<Logger2> sessionProvider;

  private final Provider2<Scheduler> schedulerProvider;

  private final Provider2<AccountProvider> stateProvider;

  private final Provider2<ContextProvider> actionProvider;

  public PresenterMembersInjector(Provider2<Logger2> sessionProvider,
      Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> stateProvider,
      Provider2<ContextProvider> actionProvider) {
    this.sessionProvider = sessionProvider;
    this.schedulerProvider = schedulerProvider;
    this.stateProvider = stateProvider;
    this.actionProvider = actionProvider;
  }

  @Override
  public void injectMembers(CommonOAuth2Presenter instance) {
    // Providers are queried on every call with no caching here. Injecting the same presenter twice
    // replaces its members with whatever the providers return the second time.
    BasePresenterMembersInjector.injectMLogger(instance, sessionProvider.get());
    MviInjector.injectScheduler(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, stateProvider.get());
    MviPresenterInjector.injectContextProvider(instance, actionProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<CommonOAuth2Presenter> create(Provider2<Logger2> sessionProvider,
      Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> stateProvider,
      Provider2<ContextProvider> actionProvider) {
    return new PresenterMembersInjector(sessionProvider, schedulerProvider, stateProvider, actionProvider);
  }
}
