/*
 * A Dagger factory that builds a NewUserPinPresenter by passing ten dependencies to its
 * constructor, then sets the Logger2 logger and a Scheduler through member injectors. get() reads
 * all twelve providers on every call and returns a new presenter each time. newInstance passes its
 * arguments by position, so the order of the provider reads in get() must follow the presenter's
 * constructor.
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
import app.di.factories.RootCheck;

import rootcheck.RootCheckRepository;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.analytics.ContextAuthAnalyticsTracker;
import ru.mw.authentication.analytics.UserEventTracker;
import ru.mw.authentication.emergency.EmergencyRepositoryImpl;
import ru.mw.authentication.model.AuthFlow;
import ru.mw.authentication.model.AuthRepository;
import ru.mw.authentication.objects.AuthCredentials;
import ru.mw.authentication.utils.AuthNotifier;
import ru.mw.mvi.MviInjector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CredentialsPresenterFactory implements Factory<NewUserPinPresenter> {
  /**
   * Providers are matched to constructor parameters by position in get(). For example,
   * authStorageProvider supplies the AuthRepository passed as authSettings, authRepositoryProvider
   * supplies the AuthFlow passed as authApi, and keyStoreProvider supplies the
   * RootCheckRepository.
   */
  private final Provider<AuthCredentials> authCredentialsProvider;

  private final Provider<AuthRepository> authStorageProvider;

  private final Provider<AuthFlow> authRepositoryProvider;

  private final Provider<UserEventTracker> authAnalyticsTrackerProvider;

  private final Provider<ContextAuthAnalyticsTracker> authAnalyticsEventsProvider;

  private final Provider<AuthNotifier> authHelperProvider;

  private final Provider<EmergencyRepositoryImpl> emergencyControllerProvider;

  private final Provider<AuthenticatedApplication> authenticatedAppProvider;

  private final Provider<RootCheckRepository> keyStoreProvider;

  private final Provider<RootCheck> sessionTrackerProvider;

  private final Provider<Logger2> appRouterProvider;

  private final Provider<Scheduler> schedulerProvider;

  public CredentialsPresenterFactory(Provider<AuthCredentials> authCredentialsProvider,
      Provider<AuthRepository> authStorageProvider,
      Provider<AuthFlow> authRepositoryProvider,
      Provider<UserEventTracker> authAnalyticsTrackerProvider,
      Provider<ContextAuthAnalyticsTracker> authAnalyticsEventsProvider,
      Provider<AuthNotifier> authHelperProvider,
      Provider<EmergencyRepositoryImpl> emergencyControllerProvider,
      Provider<AuthenticatedApplication> authenticatedAppProvider,
      Provider<RootCheckRepository> keyStoreProvider,
      Provider<RootCheck> sessionTrackerProvider, Provider<Logger2> appRouterProvider,
      Provider<Scheduler> schedulerProvider) {
    this.authCredentialsProvider = authCredentialsProvider;
    this.authStorageProvider = authStorageProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.authAnalyticsTrackerProvider = authAnalyticsTrackerProvider;
    this.authAnalyticsEventsProvider = authAnalyticsEventsProvider;
    this.authHelperProvider = authHelperProvider;
    this.emergencyControllerProvider = emergencyControllerProvider;
    this.authenticatedAppProvider = authenticatedAppProvider;
    this.keyStoreProvider = keyStoreProvider;
    this.sessionTrackerProvider = sessionTrackerProvider;
    this.appRouterProvider = appRouterProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public NewUserPinPresenter get() {
    // All ten parameter types differ, so a misordered argument fails to compile rather than
    // silently swapping two dependencies.
    NewUserPinPresenter instance = newInstance(authCredentialsProvider.get(), authStorageProvider.get(), authRepositoryProvider.get(), authAnalyticsTrackerProvider.get(), authAnalyticsEventsProvider.get(), authHelperProvider.get(), emergencyControllerProvider.get(), authenticatedAppProvider.get(), keyStoreProvider.get(), sessionTrackerProvider.get());
    // Runs after construction, so the constructor must not rely on the logger or the scheduler.
    BasePresenterMembersInjector.injectMLogger(instance, appRouterProvider.get());
    MviInjector.injectScheduler(instance, schedulerProvider.get());
    return instance;
  }

  /**
   * Only stores the providers. None is read until get() is called.
   */
  public static CredentialsPresenterFactory create(
      Provider<AuthCredentials> authCredentialsProvider,
      Provider<AuthRepository> authStorageProvider,
      Provider<AuthFlow> authRepositoryProvider,
      Provider<UserEventTracker> authAnalyticsTrackerProvider,
      Provider<ContextAuthAnalyticsTracker> authAnalyticsEventsProvider,
      Provider<AuthNotifier> authHelperProvider,
      Provider<EmergencyRepositoryImpl> emergencyControllerProvider,
      Provider<AuthenticatedApplication> authenticatedAppProvider,
      Provider<RootCheckRepository> keyStoreProvider,
      Provider<RootCheck> sessionTrackerProvider, Provider<Logger2> appRouterProvider,
      Provider<Scheduler> schedulerProvider) {
    return new CredentialsPresenterFactory(authCredentialsProvider, authStorageProvider, authRepositoryProvider, authAnalyticsTrackerProvider, authAnalyticsEventsProvider, authHelperProvider, emergencyControllerProvider, authenticatedAppProvider, keyStoreProvider, sessionTrackerProvider, appRouterProvider, schedulerProvider);
  }

  /**
   * Builds the presenter without its logger or scheduler. A caller that uses this directly must
   * inject both, for example with CredentialsPresenterMembersInjector.
   */
  public static NewUserPinPresenter newInstance(AuthCredentials authCredentials,
      AuthRepository authSettings, AuthFlow authApi, UserEventTracker authAnalyticsTracker,
      ContextAuthAnalyticsTracker authAnalyticsEvents, AuthNotifier authHelper,
      EmergencyRepositoryImpl emergencyController,
      AuthenticatedApplication authenticatedApplication,
      RootCheckRepository rootCheckRepository, RootCheck sessionTracker) {
    return new NewUserPinPresenter(authCredentials, authSettings, authApi, authAnalyticsTracker, authAnalyticsEvents, authHelper, emergencyController, authenticatedApplication, rootCheckRepository, sessionTracker);
  }
}
