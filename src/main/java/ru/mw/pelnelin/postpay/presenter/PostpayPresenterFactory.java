/*
 * get() builds a PelneLinPostPayPresenter from the PaymentStorage, PaymentRepository and analytics
 * providers. It then runs the new object through the logger, scheduler, account and context
 * injection helpers before returning it. Nothing is kept between calls, so every get() reads all
 * seven providers and creates a new presenter. newInstance is the constructor step on its own.
 */
package ru.mw.pelnelin.postpay.presenter;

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
import payments.PaymentRepository;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;
import ru.mw.pelnelin.analytics.PelneLinAnalytics;
import ru.mw.pelnelin.storage.PaymentStorage;

/**
 * Builds a PelneLinPostPayPresenter. Three providers feed the constructor and four fill members
 * afterwards. Read fields by type: cardInteractor supplies the PaymentRepository, and schedulers
 * supplies the Logger.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PostpayPresenterFactory implements Factory<PelneLinPostPayPresenter> {
  private final Provider<PaymentStorage> storage;

  private final Provider<PaymentRepository> cardInteractor;

  private final Provider<PelneLinAnalytics> analytics;

  private final Provider<Logger2> schedulers;

  /**
   * Supplies the RxJava Scheduler handed to the Mvi scheduler injection.
   */
  private final Provider<Scheduler> scheduler;

  /**
   * resources holds the AccountProvider and messages holds the ContextProvider, both passed to the
   * MviPresenter helpers.
   */
  private final Provider<AccountProvider> resources;

  private final Provider<ContextProvider> messages;

  /**
   * Only stores the providers; they are first read inside get().
   */
  public PostpayPresenterFactory(
      Provider<PaymentStorage> storage,
      Provider<PaymentRepository> cardInteractor,
      Provider<PelneLinAnalytics> analytics,
      Provider<Logger2> schedulers,
      Provider<Scheduler> scheduler,
      Provider<AccountProvider> resources,
      Provider<ContextProvider> messages) {
    this.storage = storage;
    this.cardInteractor = cardInteractor;
    this.analytics = analytics;
    this.schedulers = schedulers;
    this.scheduler = scheduler;
    this.resources = resources;
    this.messages = messages;
  }

  @Override
  public PelneLinPostPayPresenter get() {
    // Arguments follow the presenter constructor's order: storage, then repository, then
    // analytics.
    PelneLinPostPayPresenter instance = newInstance(storage.get(), cardInteractor.get(), analytics.get());
    // Runs after the constructor returns, so the presenter's constructor cannot rely on any of
    // these four values. PostpayPresenterMembersInjector performs the same four steps.
    BasePresenterMembersInjector.injectMLogger(instance, schedulers.get());
    MviInjector.injectScheduler(instance, scheduler.get());
    MviPresenterInjector.injectAccountProvider(instance, resources.get());
    MviPresenterInjector.injectContextProvider(instance, messages.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor, with identical parameter order.
   */
  public static PostpayPresenterFactory create(
      Provider<PaymentStorage> storage,
      Provider<PaymentRepository> cardInteractor,
      Provider<PelneLinAnalytics> analytics,
      Provider<Logger2> schedulers,
      Provider<Scheduler> scheduler,
      Provider<AccountProvider> resources,
      Provider<ContextProvider> messages) {
    return new PostpayPresenterFactory(storage, cardInteractor, analytics, schedulers, scheduler, resources, messages);
  }

  /**
   * Constructor-only path: a presenter built here lacks the logger, scheduler, account provider
   * and context provider that get() adds, unless they are applied separately.
   */
  public static PelneLinPostPayPresenter newInstance(PaymentStorage storage,
      PaymentRepository cardInteractor, PelneLinAnalytics analytics) {
    return new PelneLinPostPayPresenter(storage, cardInteractor, analytics);
  }
}
