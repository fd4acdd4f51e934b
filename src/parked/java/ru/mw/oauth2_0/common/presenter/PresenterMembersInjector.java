package ru.mw.oauth2_0.common.presenter;

import dagger.internal.r_2;

import io.reactivex.j0_2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import f7.g_2;
import app.di2.c_2;
import jalremex.BasePresenterMembersInjector;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

/**
 * Sets the four member fields of an already built CommonOAuth2Presenter.
 */
@dagger.internal.e_2
@r_2
public final class PresenterMembersInjector implements g_2<CommonOAuth2Presenter> {
  /**
   * Despite its name, holds the Logger2 passed to injectMLogger.
   */
  private final c_2<Logger2> sessionProvider;

  private final c_2<j0_2> schedulerProvider;

  private final c_2<AccountProvider> stateProvider;

  private final c_2<ContextProvider> actionProvider;

  public PresenterMembersInjector(c_2<Logger2> sessionProvider,
      c_2<j0_2> schedulerProvider, c_2<AccountProvider> stateProvider,
      c_2<ContextProvider> actionProvider) {
    this.sessionProvider = sessionProvider;
    this.schedulerProvider = schedulerProvider;
    this.stateProvider = stateProvider;
    this.actionProvider = actionProvider;
  }

  @Override
  public void injectMembers(CommonOAuth2Presenter instance) {
    // Keep this list and its order the same as in CommonPresenterFactory.get, which injects the
    // same members itself.
    BasePresenterMembersInjector.injectMLogger(instance, sessionProvider.get());
    MviInjector.injectScheduler(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, stateProvider.get());
    MviPresenterInjector.injectContextProvider(instance, actionProvider.get());
  }

  public static g_2<CommonOAuth2Presenter> create(c_2<Logger2> sessionProvider,
      c_2<j0_2> schedulerProvider, c_2<AccountProvider> stateProvider,
      c_2<ContextProvider> actionProvider) {
    return new PresenterMembersInjector(sessionProvider, schedulerProvider, stateProvider, actionProvider);
  }
}
