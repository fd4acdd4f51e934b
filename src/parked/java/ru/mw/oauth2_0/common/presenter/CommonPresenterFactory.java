package ru.mw.oauth2_0.common.presenter;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.r_2;

import io.reactivex.j0_2;

import app.oauth.OAuthClientRequest;
import auth.sender.SenderApiFactory;
import app.oauth2.OAuthApi;
import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.c_2;
import jalremex.BasePresenterMembersInjector;
import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

/**
 * Builds CommonOAuth2Presenter: five values go to the constructor, four are set afterwards as
 * members.
 */
@dagger.internal.e_2
@r_2
@ScopeMetadata("ru.mw.oauth2_0.common.di.CommonOAuth2Scope")
public final class CommonPresenterFactory implements Factory<CommonOAuth2Presenter> {
  /**
   * Field names do not match the types they hold; the generic type tells what each one supplies.
   */
  private final c_2<OAuthClientRequest> apiProvider;

  private final c_2<SenderApiFactory> sessionProvider;

  private final c_2<OAuthApi> tokenProvider;

  private final c_2<AuthApi> networkProvider;

  private final c_2<AuthSession> userProvider;

  private final c_2<Logger2> eventBusProvider;

  private final c_2<j0_2> schedulerProvider;

  private final c_2<AccountProvider> stateProvider;

  private final c_2<ContextProvider> actionProvider;

  public CommonPresenterFactory(c_2<OAuthClientRequest> apiProvider,
      c_2<SenderApiFactory> sessionProvider, c_2<OAuthApi> tokenProvider,
      c_2<AuthApi> networkProvider, c_2<AuthSession> userProvider,
      c_2<Logger2> eventBusProvider, c_2<j0_2> schedulerProvider,
      c_2<AccountProvider> stateProvider, c_2<ContextProvider> actionProvider) {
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
    // Members are injected only after construction, so the constructor cannot use the logger,
    // scheduler or providers.
    CommonOAuth2Presenter instance = newInstance(apiProvider.get(), sessionProvider.get(), tokenProvider.get(), networkProvider.get(), userProvider.get());
    // Same four injections in the same order as PresenterMembersInjector.injectMembers; change
    // both together.
    BasePresenterMembersInjector.injectMLogger(instance, eventBusProvider.get());
    MviInjector.injectScheduler(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, stateProvider.get());
    MviPresenterInjector.injectContextProvider(instance, actionProvider.get());
    return instance;
  }

  public static CommonPresenterFactory create(c_2<OAuthClientRequest> apiProvider,
      c_2<SenderApiFactory> sessionProvider, c_2<OAuthApi> tokenProvider,
      c_2<AuthApi> networkProvider, c_2<AuthSession> userProvider,
      c_2<Logger2> eventBusProvider, c_2<j0_2> schedulerProvider,
      c_2<AccountProvider> stateProvider, c_2<ContextProvider> actionProvider) {
    return new CommonPresenterFactory(apiProvider, sessionProvider, tokenProvider, networkProvider, userProvider, eventBusProvider, schedulerProvider, stateProvider, actionProvider);
  }

  /**
   * Constructor only; members are not injected, so the caller must still run the members
   * injection.
   */
  public static CommonOAuth2Presenter newInstance(OAuthClientRequest api,
      SenderApiFactory session, OAuthApi token, AuthApi network, AuthSession user) {
    return new CommonOAuth2Presenter(api, session, token, network, user);
  }
}
