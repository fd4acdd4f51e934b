/*
 * A Dagger factory that constructs a ChangePinPresenter from an XmlApi, an AuthSession, the
 * AuthenticatedApplication and an AuthNotifier, then injects the Logger2 logger and a Scheduler.
 * Each get() reads all six providers and returns a new presenter.
 */
package ru.mw.authentication.presenters.mvi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import jalremex.BasePresenterMembersInjector;
import app.auth2.Logger2;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.network.XmlApi;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.authentication.utils.AuthNotifier;
import ru.mw.mvi.MviInjector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NetworkPresenterFactory implements Factory<ChangePinPresenter> {
  /**
   * Matched to constructor parameters by position. For example, authSettingsProvider supplies the
   * AuthSession, and authHelperProvider supplies the AuthNotifier.
   */
  private final Provider<XmlApi> authNetworkServiceProvider;

  private final Provider<AuthSession> authSettingsProvider;

  private final Provider<AuthenticatedApplication> authenticatedAppProvider;

  private final Provider<AuthNotifier> authHelperProvider;

  private final Provider<Logger2> appRouterProvider;

  private final Provider<Scheduler> schedulerProvider;

  public NetworkPresenterFactory(Provider<XmlApi> authNetworkServiceProvider,
      Provider<AuthSession> authSettingsProvider,
      Provider<AuthenticatedApplication> authenticatedAppProvider,
      Provider<AuthNotifier> authHelperProvider, Provider<Logger2> appRouterProvider,
      Provider<Scheduler> schedulerProvider) {
    this.authNetworkServiceProvider = authNetworkServiceProvider;
    this.authSettingsProvider = authSettingsProvider;
    this.authenticatedAppProvider = authenticatedAppProvider;
    this.authHelperProvider = authHelperProvider;
    this.appRouterProvider = appRouterProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ChangePinPresenter get() {
    // The four constructor types are distinct, so a misordered argument fails to compile.
    ChangePinPresenter instance = newInstance(authNetworkServiceProvider.get(), authSettingsProvider.get(), authenticatedAppProvider.get(), authHelperProvider.get());
    // Runs after construction, so the constructor cannot use the logger or the scheduler.
    BasePresenterMembersInjector.injectMLogger(instance, appRouterProvider.get());
    MviInjector.injectScheduler(instance, schedulerProvider.get());
    return instance;
  }

  public static NetworkPresenterFactory create(Provider<XmlApi> authNetworkServiceProvider,
      Provider<AuthSession> authSettingsProvider,
      Provider<AuthenticatedApplication> authenticatedAppProvider,
      Provider<AuthNotifier> authHelperProvider, Provider<Logger2> appRouterProvider,
      Provider<Scheduler> schedulerProvider) {
    return new NetworkPresenterFactory(authNetworkServiceProvider, authSettingsProvider, authenticatedAppProvider, authHelperProvider, appRouterProvider, schedulerProvider);
  }

  /**
   * Returns a presenter without a logger or scheduler. A caller that uses it directly must also
   * apply NetworkPresenterMembersInjector.
   */
  public static ChangePinPresenter newInstance(XmlApi authNetworkService, AuthSession authSettings,
      AuthenticatedApplication authenticatedApplication, AuthNotifier authHelper) {
    return new ChangePinPresenter(authNetworkService, authSettings, authenticatedApplication, authHelper);
  }
}
