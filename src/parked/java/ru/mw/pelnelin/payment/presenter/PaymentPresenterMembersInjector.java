package ru.mw.pelnelin.payment.presenter;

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
 * Sets the same four members, in the same order, as PaymentPresenterFactory.get(). If a member is
 * added or removed, both classes must change together.
 */
@QualifierMetadata
@DaggerGenerated
public final class PaymentPresenterMembersInjector implements MembersInjector<PaymentPresenter> {
  private final Provider<Logger> schedulers;

  private final Provider<Scheduler> scheduler;

  private final Provider<AccountProvider> resources;

  private final Provider<ContextProvider> messages;

  public PaymentPresenterMembersInjector(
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
  public void injectMembers(PaymentPresenter instance) {
     // Each call asks all four providers again. Injecting the same presenter twice hands it a
     // second set of values.
     BasePresenterMembersInjector.injectMLogger(instance, schedulers.get());
     MviInjector.injectScheduler(instance, scheduler.get());
     MviPresenterInjector.injectResources(instance, resources.get());
     MviPresenterInjector.injectMessages(instance, messages.get());
  }

  public static MembersInjector<PaymentPresenter> create(
      Provider<Logger> schedulers,
      Provider<Scheduler> scheduler,
      Provider<AccountProvider> resources,
      Provider<ContextProvider> messages) {
    return new PaymentPresenterMembersInjector(schedulers, scheduler, resources, messages);
  }
}
