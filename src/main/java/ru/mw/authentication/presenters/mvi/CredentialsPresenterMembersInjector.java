/*
 * Sets the two members of a NewUserPinPresenter that come after construction: the Logger2 logger
 * from appRouterProvider and the Scheduler. Each provider is read once per injectMembers call. It
 * covers exactly what CredentialsPresenterFactory.get() adds after the constructor, so a presenter
 * built with newInstance is complete only after this runs.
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
public final class CredentialsPresenterMembersInjector implements MembersInjector<NewUserPinPresenter> {
  private final Provider<Logger2> appRouterProvider;

  private final Provider<Scheduler> schedulerProvider;

  public CredentialsPresenterMembersInjector(Provider<Logger2> appRouterProvider,
      Provider<Scheduler> schedulerProvider) {
    this.appRouterProvider = appRouterProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public void injectMembers(NewUserPinPresenter instance) {
    BasePresenterMembersInjector.injectMLogger(instance, appRouterProvider.get());
    MviInjector.injectScheduler(instance, schedulerProvider.get());
  }

  public static MembersInjector<NewUserPinPresenter> create(
      Provider<Logger2> appRouterProvider, Provider<Scheduler> schedulerProvider) {
    return new CredentialsPresenterMembersInjector(appRouterProvider, schedulerProvider);
  }
}
