/*
 * Builds PaymentPresenter objects through Dagger's Factory interface, using fourteen stored
 * providers. A call to get() draws ten values and passes them to the presenter's constructor
 * through newInstance. It then draws four more and hands them, together with the finished object,
 * to the base, Mvi and MviPresenter injector helpers. The factory keeps no state besides its
 * providers, so every get() asks each provider again and returns a separate presenter. Field names
 * do not match what the fields hold: a field's type, not its name, tells which value it supplies.
 */
package ru.mw.pelnelin.payment.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;
import ibox.pro.sdk.external.PaymentController;
import io.reactivex.Scheduler;
import jalremex.BasePresenterMembersInjector;
import limits.LimitsModel;
import payments.PaymentRepository;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;
import ru.mw.pelnelin.analytics.PelneLinAnalytics;
import ru.mw.pelnelin.storage.PaymentStorage;
import ru.mw.pelnelin.util.IdGenerator;
import ru.mw.pelnelin.util.PelneLinAuthenticator;
import syrifen.PelneLinConfigProvider;
import syrifen.PelneLinModel;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentPresenterFactory implements Factory<PaymentPresenter> {
  /**
   * Supplies the PelneLinModel, the first constructor argument. Despite their names,
   * cardInteractor and router hold the PelneLinConfigProvider and PaymentRepository providers.
   */
  private final Provider<PelneLinModel> paymentInteractor;

  private final Provider<PelneLinConfigProvider> cardInteractor;

  private final Provider<PaymentRepository> router;

  private final Provider<PaymentStorage> storage;

  /**
   * Supplies the PaymentController passed fifth to the constructor; the next three fields hold the
   * PelneLinAuthenticator, LimitsModel and IdGenerator providers.
   */
  private final Provider<PaymentController> sdkApi;

  private final Provider<PelneLinAuthenticator> utils;

  private final Provider<LimitsModel> terminal;

  private final Provider<IdGenerator> preferences;

  private final Provider<PelneLinAnalytics> analytics;

  private final Provider<AuthenticatedApplication> application;

  /**
   * Supplies the Logger2 for the base presenter's logger injection, not a scheduler; the RxJava
   * Scheduler comes from the next field.
   */
  private final Provider<Logger2> schedulers;

  private final Provider<Scheduler> scheduler;

  /**
   * resources supplies the AccountProvider and messages the ContextProvider, both consumed by the
   * MviPresenter injector helpers.
   */
  private final Provider<AccountProvider> resources;

  private final Provider<ContextProvider> messages;

  /**
   * Only stores the providers; none of them is read until get() runs.
   */
  public PaymentPresenterFactory(
      Provider<PelneLinModel> paymentInteractor,
      Provider<PelneLinConfigProvider> cardInteractor,
      Provider<PaymentRepository> router,
      Provider<PaymentStorage> storage,
      Provider<PaymentController> sdkApi,
      Provider<PelneLinAuthenticator> utils,
      Provider<LimitsModel> terminal,
      Provider<IdGenerator> preferences,
      Provider<PelneLinAnalytics> analytics,
      Provider<AuthenticatedApplication> application,
      Provider<Logger2> schedulers,
      Provider<Scheduler> scheduler,
      Provider<AccountProvider> resources,
      Provider<ContextProvider> messages) {
    this.paymentInteractor = paymentInteractor;
    this.cardInteractor = cardInteractor;
    this.router = router;
    this.storage = storage;
    this.sdkApi = sdkApi;
    this.utils = utils;
    this.terminal = terminal;
    this.preferences = preferences;
    this.analytics = analytics;
    this.application = application;
    this.schedulers = schedulers;
    this.scheduler = scheduler;
    this.resources = resources;
    this.messages = messages;
  }

  @Override
  public PaymentPresenter get() {
    // Only ten of the fourteen values fit the constructor, in its parameter order; the remaining
    // four can be set only once the object exists.
    PaymentPresenter instance = newInstance(paymentInteractor.get(), cardInteractor.get(), router.get(), storage.get(), sdkApi.get(), utils.get(), terminal.get(), preferences.get(), analytics.get(), application.get());
    // These four calls run after the constructor has returned, so the presenter's constructor
    // cannot see the logger, scheduler, account provider or context provider.
    // PaymentPresenterMembersInjector performs the same four steps.
    BasePresenterMembersInjector.injectMLogger(instance, schedulers.get());
    MviInjector.injectScheduler(instance, scheduler.get());
    MviPresenterInjector.injectAccountProvider(instance, resources.get());
    MviPresenterInjector.injectContextProvider(instance, messages.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor, taking the same fourteen providers in the same order.
   */
  public static PaymentPresenterFactory create(
      Provider<PelneLinModel> paymentInteractor,
      Provider<PelneLinConfigProvider> cardInteractor,
      Provider<PaymentRepository> router,
      Provider<PaymentStorage> storage,
      Provider<PaymentController> sdkApi,
      Provider<PelneLinAuthenticator> utils,
      Provider<LimitsModel> terminal,
      Provider<IdGenerator> preferences,
      Provider<PelneLinAnalytics> analytics,
      Provider<AuthenticatedApplication> application,
      Provider<Logger2> schedulers,
      Provider<Scheduler> scheduler,
      Provider<AccountProvider> resources,
      Provider<ContextProvider> messages) {
    return new PaymentPresenterFactory(paymentInteractor, cardInteractor, router, storage, sdkApi, utils, terminal, preferences, analytics, application, schedulers, scheduler, resources, messages);
  }

  /**
   * Builds a presenter from plain values with no member injection. A presenter made this way lacks
   * the four values that get() adds unless they are applied separately, for example through
   * PaymentPresenterMembersInjector.
   */
  public static PaymentPresenter newInstance(PelneLinModel paymentInteractor,
      PelneLinConfigProvider cardInteractor, PaymentRepository router, PaymentStorage storage,
      PaymentController sdkApi, PelneLinAuthenticator utils, LimitsModel terminal,
      IdGenerator preferences, PelneLinAnalytics analytics,
      AuthenticatedApplication application) {
    return new PaymentPresenter(paymentInteractor, cardInteractor, router, storage, sdkApi, utils, terminal, preferences, analytics, application);
  }
}
