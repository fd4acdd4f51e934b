/*
 * Fills the two injectable members of an existing InAppUpdatePresenter, the logger and the
 * model-source scheduler, from providers given at creation. It does not touch the constructor
 * dependencies.
 */
package ru.mw.update.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import io.reactivex.Scheduler;

import javax.inject.Provider;

import app.auth2.Logger2;

import dagger.MembersInjector;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;

@DaggerGenerated
@QualifierMetadata
public final class UpdatePresenterMembersInjector implements MembersInjector<InAppUpdatePresenter> {
  private final Provider<Logger2> interactor;

  private final Provider<Scheduler> scheduler;

  public UpdatePresenterMembersInjector(Provider<Logger2> interactor,
      Provider<Scheduler> scheduler) {
    this.interactor = interactor;
    this.scheduler = scheduler;
  }

  @Override
  public void injectMembers(InAppUpdatePresenter instance) {
    // Same order as UpdatePresenterFactory.get(): logger first, then scheduler.
    BasePresenterMembersInjector.injectMLogger(instance, interactor.get());
    MviInjector.injectModelSource(instance, scheduler.get());
  }

  public static MembersInjector<InAppUpdatePresenter> create(Provider<Logger2> interactor,
      Provider<Scheduler> scheduler) {
    return new UpdatePresenterMembersInjector(interactor, scheduler);
  }
}
