/*
 * Sets the Logger2 logger and the Scheduler on a ChangePinPresenter that has already been
 * constructed, reading each provider once per injectMembers call. These are the same two members
 * NetworkPresenterFactory.get() adds after construction, so a presenter built with newInstance
 * needs this step to be complete.
 */
package ru.mw.authentication.presenters.mvi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import jalremex.BasePresenterMembersInjector;
import app.auth2.Logger2;

import ru.mw.mvi.MviInjector;

@DaggerGenerated
@QualifierMetadata
public final class NetworkPresenterMembersInjector implements MembersInjector<ChangePinPresenter> {
  private final Provider<Logger2> appRouterProvider;

  private final Provider<Scheduler> schedulerProvider;

  public NetworkPresenterMembersInjector(Provider<Logger2> appRouterProvider,
      Provider<Scheduler> schedulerProvider) {
    this.appRouterProvider = appRouterProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public void injectMembers(ChangePinPresenter instance) {
    BasePresenterMembersInjector.injectMLogger(instance, appRouterProvider.get());
    MviInjector.injectScheduler(instance, schedulerProvider.get());
  }

  public static MembersInjector<ChangePinPresenter> create(Provider<Logger2> appRouterProvider,
      Provider<Scheduler> schedulerProvider) {
    return new NetworkPresenterMembersInjector(appRouterProvider, schedulerProvider);
  }
}
