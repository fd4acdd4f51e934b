/*
 * Builds CommonOAuth2Presenter for Dagger in two phases. First it calls the constructor with
 * values from five providers. Then it sets a Logger2, Scheduler, AccountProvider and
 * ContextProvider through the base presenter and MVI injectors. The providers are stored and
 * queried only inside get, so each get call asks every provider again, and whether the same
 * objects come back depends on each provider. newInstance performs only the constructor phase.
 */
package ru.mw.oauth2_0.common.presenter;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

import io.reactivex.Scheduler;

import app.oauth.OAuthClientRequest;
import auth.sender.SenderApiFactory;
import app.oauth2.OAuthApi;
import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;
import jalremex.BasePresenterMembersInjector;
import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@dagger.internal.QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.oauth2_0.common.di.CommonOAuth2Scope")
public final class CommonPresenterFactory implements Factory<CommonOAuth2Presenter> {
  /**
   * The first five provider fields feed the presenter constructor. The last four feed member
   * injection after construction.
   */
  private final Provider2<OAuthClientRequest> apiProvider;

  private final Provider2<SenderApiFactory> sessionProvider;

  private final Provider2<OAuthApi> tokenProvider;

  private final Provider2<AuthApi> networkProvider;

  private final Provider2<AuthSession> userProvider;

  private final Provider2<Logger2> eventBusProvider;

  private final Provider2<Scheduler> schedulerProvider;

  private final Provider2<AccountProvider> stateProvider;

  private final Provider2<ContextProvider> actionProvider;

  public CommonPresenterFactory(Provider2<OAuthClientRequest> apiProvider,
      Provider2<SenderApiFactory> sessionProvider, Provider2<OAuthApi> tokenProvider,
      Provider2<AuthApi> networkProvider, Provider2<AuthSession> userProvider,
      Provider2<Logger2> eventBusProvider, Provider2<Scheduler> schedulerProvider,
      Provider2<AccountProvider> stateProvider, Provider2<ContextProvider> actionProvider) {
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
    this.tokenProvider = tokenProvider;
    this.networkProvider = networkProvider;
    this.userProvider = userProvider;
    this.eventBusProvider = eventBusProvider;
    this.schedulerProvider = schedulerProvider;
    this.stateProvider = stateProvider;
    this.actionProvider = actionProvider;
  }

  @Override
  public CommonOAuth2Presenter get() {
    // The argument order must match CommonOAuth2Presenter's constructor: OAuthClientRequest,
    // SenderApiFactory, OAuthApi, AuthApi, AuthSession.
    CommonOAuth2Presenter instance = newInstance(apiProvider.get(), sessionProvider.get(), tokenProvider.get(), networkProvider.get(), userProvider.get());
    // Member injection runs after construction, so the presenter's constructor cannot see the
    // logger, scheduler or providers. All four are set before get returns, in the same order
    // PresenterMembersInjector uses.
    BasePresenterMembersInjector.injectMLogger(instance, eventBusProvider.get());
    MviInjector.injectScheduler(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, stateProvider.get());
    MviPresenterInjector.injectContextProvider(instance, actionProvider.get());
    return instance;
  }

  /**
   * Static entry point equivalent to the constructor. It stores the providers without querying
   * them.
   */
  public static CommonPresenterFactory create(Provider2<OAuthClientRequest> apiProvider,
      Provider2<SenderApiFactory> sessionProvider, Provider2<OAuthApi> tokenProvider,
      Provider2<AuthApi> networkProvider, Provider2<AuthSession> userProvider,
      Provider2<Logger2> eventBusProvider, Provider2<Scheduler> schedulerProvider,
      Provider2<AccountProvider> stateProvider, Provider2<ContextProvider> actionProvider) {
    return new CommonPresenterFactory(apiProvider, sessionProvider, tokenProvider, networkProvider, userProvider, eventBusProvider, schedulerProvider, stateProvider, actionProvider);
  }

  /**
   * Builds a presenter without any member injection. Callers using it must inject the logger,
   * scheduler and providers separately, for example with PresenterMembersInjector.
   */
  public static CommonOAuth2Presenter newInstance(OAuthClientRequest api,
      SenderApiFactory session, OAuthApi token, AuthApi network, AuthSession user) {
    return new CommonOAuth2Presenter(api, session, token, network, user);
  }
}
