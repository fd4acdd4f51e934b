/*
 * Fills the four post-construction values of an existing PelneLinPostPayPresenter: a Logger2, an
 * RxJava Scheduler, an AccountProvider and a ContextProvider. injectMembers reads each provider
 * when called and passes the result to the matching helper. The order is the same one
 * PostpayPresenterFactory.get() uses after building the presenter.
 */
package ru.mw.pelnelin.postpay.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;
import dagger.MembersInjector;
import io.reactivex.Scheduler;
import jalremex.BasePresenterMembersInjector;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@QualifierMetadata
@DaggerGenerated
public final class PostpayPresenterMembersInjector implements MembersInjector<PelneLinPostPayPresenter> {
  /**
   * Field names do not follow their types: schedulers supplies the Logger2, resources the
   * AccountProvider and messages the ContextProvider.
   */
  private final Provider<Logger2> schedulers;

  private final Provider<Scheduler> scheduler;

  private final Provider<AccountProvider> resources;

  private final Provider<ContextProvider> messages;

  public PostpayPresenterMembersInjector(
      Provider<Logger2> schedulers,
      Provider<Scheduler> scheduler,
      Provider<AccountProvider> resources,
      Provider<ContextProvider> messages) {
    this.schedulers = schedulers;
    this.scheduler = scheduler;
    this.resources = resources;
    this.messages = messages;
  }

  @Override
  public void injectMembers(PelneLinPostPayPresenter instance) {
     // Every call reads all four providers again, so repeated injection hands the helpers whatever
     // the providers currently return.
     BasePresenterMembersInjector.injectMLogger(instance, schedulers.get());
     MviInjector.injectScheduler(instance, scheduler.get());
     MviPresenterInjector.injectAccountProvider(instance, resources.get());
     MviPresenterInjector.injectContextProvider(instance, messages.get());
  }

  /**
   * Returns the injector typed as MembersInjector, with parameters in the constructor's order.
   */
  public static MembersInjector<PelneLinPostPayPresenter> create(
      Provider<Logger2> schedulers,
      Provider<Scheduler> scheduler,
      Provider<AccountProvider> resources,
      Provider<ContextProvider> messages) {
    return new PostpayPresenterMembersInjector(schedulers, scheduler, resources, messages);
  }
}
