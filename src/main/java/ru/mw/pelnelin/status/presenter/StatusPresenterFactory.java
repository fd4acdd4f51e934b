/*
 * get() constructs a StatusPresenter from the PelneLinModel, config provider and analytics
 * providers. It then runs the object through the logger, scheduler, account and context injection
 * helpers before returning it. The factory holds only its seven providers, so each get() reads all
 * of them again and creates a new presenter. newInstance performs the constructor step alone, with
 * no member injection.
 */
package ru.mw.pelnelin.status.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;
import io.reactivex.Scheduler;
import jalremex.BasePresenterMembersInjector;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;
import ru.mw.pelnelin.analytics.PelneLinAnalytics;
import syrifen.PelneLinConfigProvider;
import syrifen.PelneLinModel;

/**
 * Builds a StatusPresenter. Three providers feed the constructor and four fill members afterwards.
 * Read fields by type: cardInteractor supplies the PelneLinConfigProvider, and schedulers supplies
 * the Logger.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StatusPresenterFactory implements Factory<StatusPresenter> {
  /**
   * Supplies the PelneLinModel passed first to the presenter constructor.
   */
  private final Provider<PelneLinModel> paymentInteractor;

  private final Provider<PelneLinConfigProvider> cardInteractor;

  private final Provider<PelneLinAnalytics> analytics;

  private final Provider<Logger2> schedulers;

  /**
   * Supplies the RxJava Scheduler for the Mvi scheduler injection.
   */
  private final Provider<Scheduler> scheduler;

  /**
   * resources holds the AccountProvider and messages holds the ContextProvider, used by the
   * MviPresenter helpers.
   */
  private final Provider<AccountProvider> resources;

  private final Provider<ContextProvider> messages;

  /**
   * Only stores the providers; nothing is read from them before get().
   */
  public StatusPresenterFactory(
      Provider<PelneLinModel> paymentInteractor,
      Provider<PelneLinConfigProvider> cardInteractor,
      Provider<PelneLinAnalytics> analytics,
      Provider<Logger2> schedulers,
      Provider<Scheduler> scheduler,
      Provider<AccountProvider> resources,
      Provider<ContextProvider> messages) {
    this.paymentInteractor = paymentInteractor;
    this.cardInteractor = cardInteractor;
    this.analytics = analytics;
    this.schedulers = schedulers;
    this.scheduler = scheduler;
    this.resources = resources;
    this.messages = messages;
  }

  @Override
  public StatusPresenter get() {
    // Arguments follow the StatusPresenter constructor's order: model, config provider, analytics.
    StatusPresenter instance = newInstance(paymentInteractor.get(), cardInteractor.get(), analytics.get());
    // Runs after the constructor has returned, so the presenter's constructor cannot use these
    // four values. StatusPresenterMembersInjector performs the same steps.
    BasePresenterMembersInjector.injectMLogger(instance, schedulers.get());
    MviInjector.injectScheduler(instance, scheduler.get());
    MviPresenterInjector.injectAccountProvider(instance, resources.get());
    MviPresenterInjector.injectContextProvider(instance, messages.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor, with identical parameter order.
   */
  public static StatusPresenterFactory create(
      Provider<PelneLinModel> paymentInteractor,
      Provider<PelneLinConfigProvider> cardInteractor,
      Provider<PelneLinAnalytics> analytics,
      Provider<Logger2> schedulers,
      Provider<Scheduler> scheduler,
      Provider<AccountProvider> resources,
      Provider<ContextProvider> messages) {
    return new StatusPresenterFactory(paymentInteractor, cardInteractor, analytics, schedulers, scheduler, resources, messages);
  }

  /**
   * A presenter built here lacks the logger, scheduler, account provider and context provider that
   * get() adds, unless they are applied separately.
   */
  public static StatusPresenter newInstance(PelneLinModel paymentInteractor,
      PelneLinConfigProvider cardInteractor, PelneLinAnalytics analytics) {
    return new StatusPresenter(paymentInteractor, cardInteractor, analytics);
  }
}
