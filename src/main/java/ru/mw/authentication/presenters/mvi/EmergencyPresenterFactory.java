/*
 * A Dagger factory that constructs a PinSetupPresenter from eight dependencies and then injects
 * the Logger2 logger and a Scheduler. Each get() reads all ten providers and returns a new
 * presenter. newInstance only constructs, and EmergencyPresenterMembersInjector supplies the two
 * remaining members.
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
import ru.mw.authentication.analytics.UserEventTracker;
import ru.mw.authentication.emergency.EmergencyRepositoryImpl;
import ru.mw.authentication.model.AuthFlow;
import ru.mw.authentication.model.AuthRepository;
import ru.mw.authentication.objects.AuthCredentials;
import ru.mw.mvi.MviInjector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class EmergencyPresenterFactory implements Factory<PinSetupPresenter> {
  /**
   * Providers are matched to constructor parameters by position. For example, authStorageProvider
   * supplies the AuthRepository passed as authSettings, sessionTrackerProvider supplies the
   * RootCheck, and keyStoreProvider supplies the RootCheckRepository.
   */
  private final Provider<AuthCredentials> authCredentialsProvider;

  private final Provider<AuthRepository> authStorageProvider;

  private final Provider<AuthFlow> authRepositoryProvider;

  private final Provider<UserEventTracker> authAnalyticsTrackerProvider;

  private final Provider<EmergencyRepositoryImpl> emergencyControllerProvider;

  private final Provider<AuthenticatedApplication> authenticatedAppProvider;

  private final Provider<RootCheck> sessionTrackerProvider;

  private final Provider<RootCheckRepository> keyStoreProvider;

  private final Provider<Logger2> appRouterProvider;

  private final Provider<Scheduler> schedulerProvider;

  public EmergencyPresenterFactory(Provider<AuthCredentials> authCredentialsProvider,
      Provider<AuthRepository> authStorageProvider,
      Provider<AuthFlow> authRepositoryProvider,
      Provider<UserEventTracker> authAnalyticsTrackerProvider,
      Provider<EmergencyRepositoryImpl> emergencyControllerProvider,
      Provider<AuthenticatedApplication> authenticatedAppProvider,
      Provider<RootCheck> sessionTrackerProvider,
      Provider<RootCheckRepository> keyStoreProvider, Provider<Logger2> appRouterProvider,
      Provider<Scheduler> schedulerProvider) {
    this.authCredentialsProvider = authCredentialsProvider;
    this.authStorageProvider = authStorageProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.authAnalyticsTrackerProvider = authAnalyticsTrackerProvider;
    this.emergencyControllerProvider = emergencyControllerProvider;
    this.authenticatedAppProvider = authenticatedAppProvider;
    this.sessionTrackerProvider = sessionTrackerProvider;
    this.keyStoreProvider = keyStoreProvider;
    this.appRouterProvider = appRouterProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public PinSetupPresenter get() {
    // The argument order differs from CredentialsPresenterFactory: here the RootCheck comes before
    // the RootCheckRepository. The eight types are distinct, so a wrong order does not compile.
    PinSetupPresenter instance = newInstance(authCredentialsProvider.get(), authStorageProvider.get(), authRepositoryProvider.get(), authAnalyticsTrackerProvider.get(), emergencyControllerProvider.get(), authenticatedAppProvider.get(), sessionTrackerProvider.get(), keyStoreProvider.get());
    // Set after the constructor returns, so construction cannot use the logger or the scheduler.
    BasePresenterMembersInjector.injectMLogger(instance, appRouterProvider.get());
    MviInjector.injectScheduler(instance, schedulerProvider.get());
    return instance;
  }

  /**
   * Only stores the providers. None is read until get() is called.
   */
  public static EmergencyPresenterFactory create(
      Provider<AuthCredentials> authCredentialsProvider,
      Provider<AuthRepository> authStorageProvider,
      Provider<AuthFlow> authRepositoryProvider,
      Provider<UserEventTracker> authAnalyticsTrackerProvider,
      Provider<EmergencyRepositoryImpl> emergencyControllerProvider,
      Provider<AuthenticatedApplication> authenticatedAppProvider,
      Provider<RootCheck> sessionTrackerProvider,
      Provider<RootCheckRepository> keyStoreProvider, Provider<Logger2> appRouterProvider,
      Provider<Scheduler> schedulerProvider) {
    return new EmergencyPresenterFactory(authCredentialsProvider, authStorageProvider, authRepositoryProvider, authAnalyticsTrackerProvider, emergencyControllerProvider, authenticatedAppProvider, sessionTrackerProvider, keyStoreProvider, appRouterProvider, schedulerProvider);
  }

  /**
   * Returns a presenter without a logger or scheduler. A caller that uses it directly must also
   * apply EmergencyPresenterMembersInjector.
   */
  public static PinSetupPresenter newInstance(AuthCredentials authCredentials,
      AuthRepository authSettings, AuthFlow authApi, UserEventTracker authAnalyticsTracker,
      EmergencyRepositoryImpl emergencyController,
      AuthenticatedApplication authenticatedApplication, RootCheck sessionTracker,
      RootCheckRepository rootCheckRepository) {
    return new PinSetupPresenter(authCredentials, authSettings, authApi, authAnalyticsTracker, emergencyController, authenticatedApplication, sessionTracker, rootCheckRepository);
  }
}
