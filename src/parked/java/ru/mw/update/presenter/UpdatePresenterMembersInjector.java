package ru.mw.update.presenter;

import dagger.internal.e_2;
import dagger.internal.r_2;

import io.reactivex.j0_2;

import app.di2.Provider;

import app.auth2.Logger2;

import f7.MembersInjector;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;

/**
 * Sets only the logger and the model source. The instance must already hold the update manager and
 * application from its constructor, because this class never touches them.
 */
@e_2
@r_2
public final class UpdatePresenterMembersInjector implements MembersInjector<InAppUpdatePresenter> {
  private final Provider<Logger2> interactor;

  private final Provider<j0_2> scheduler;

  public UpdatePresenterMembersInjector(Provider<Logger2> interactor,
      Provider<j0_2> scheduler) {
    this.interactor = interactor;
    this.scheduler = scheduler;
  }

  @Override
  public void injectMembers(InAppUpdatePresenter instance) {
    BasePresenterMembersInjector.injectMLogger(instance, interactor.get());
    MviInjector.injectModelSource(instance, scheduler.get());
  }

  public static MembersInjector<InAppUpdatePresenter> create(Provider<Logger2> interactor,
      Provider<j0_2> scheduler) {
    return new UpdatePresenterMembersInjector(interactor, scheduler);
  }
}
