package ru.mw.pelnelin.status.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import core.Logger;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.push2.Provider;
import injector.MembersInjector;
import io.reactivex.Scheduler;
import jalremex.BasePresenterMembersInjector;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

/**
 * Sets the same four members, in the same order, as StatusPresenterFactory.get(). If a member is
 * added or removed, both classes must change together.
 */
@QualifierMetadata
@DaggerGenerated
public final class StatusPresenterMembersInjector implements MembersInjector<StatusPresenter> {
  private final Provider<Logger> schedulers;

  private final Provider<Scheduler> scheduler;

  private final Provider<AccountProvider> resources;

  private final Provider<ContextProvider> messages;

  public StatusPresenterMembersInjector(
      Provider<Logger> schedulers,
      Provider<Scheduler> scheduler,
      Provider<AccountProvider> resources,
      Provider<ContextProvider> messages) {
    this.schedulers = schedulers;
    this.scheduler = scheduler;
    this.resources = resources;
    this.messages = messages;
  }

  @Override
  public void injectMembers(StatusPresenter instance) {
     // Each call asks all four providers again. Injecting the same presenter twice hands it a
     // second set of values.
     BasePresenterMembersInjector.injectMLogger(instance, schedulers.get());
     MviInjector.injectScheduler(instance, scheduler.get());
     MviPresenterInjector.injectResources(instance, resources.get());
     MviPresenterInjector.injectMessages(instance, messages.get());
  }

  public static MembersInjector<StatusPresenter> create(
      Provider<Logger> schedulers,
      Provider<Scheduler> scheduler,
      Provider<AccountProvider> resources,
      Provider<ContextProvider> messages) {
    return new StatusPresenterMembersInjector(schedulers, scheduler, resources, messages);
  }
}
