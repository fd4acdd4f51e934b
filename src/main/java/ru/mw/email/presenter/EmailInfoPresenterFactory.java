/*
 * Dagger factory that builds an EmailSettingsPresenter2 with its no-argument constructor and then
 * fills its fields from seven providers. The fields are set in layers: first the base presenter's
 * logger, then the MVI scheduler, account provider and context provider. Last come the presenter's
 * own profile repository, email model and flow controller, set through the static setters of
 * EmailInfoPresenterMembersInjector. The finished presenter is returned only after all seven
 * fields are set.
 */
package ru.mw.email.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import emailbinding.BindEmailModel;

import app.email.flow.EmailFlowController;

import app.di2.Provider2;

import io.reactivex.Scheduler;

import jalremex.BasePresenterMembersInjector;

import profile.model.ProfileRepository;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

/**
 * Creates EmailSettingsPresenter2 instances. Its scope metadata names EmailInfoScope.
 */
@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.email.di.EmailInfoScope")
public final class EmailInfoPresenterFactory implements Factory<EmailSettingsPresenter2> {
  /**
   * Supplies the Logger2 that injectMLogger places in the base presenter.
   */
  private final Provider2<Logger2> surviveStateProvider;

  private final Provider2<Scheduler> schedulerProvider;

  /**
   * Supplies the AccountProvider set on the MVI presenter layer.
   */
  private final Provider2<AccountProvider> interactorProvider;

  /**
   * Supplies the ContextProvider set on the MVI presenter layer.
   */
  private final Provider2<ContextProvider> mviDepsProvider;

  private final Provider2<ProfileRepository> profileModelProvider;

  private final Provider2<BindEmailModel> modelProvider;

  private final Provider2<EmailFlowController> flowRouterProvider;

  public EmailInfoPresenterFactory(Provider2<Logger2> surviveStateProvider,
      Provider2<Scheduler> schedulerProvider,
      Provider2<AccountProvider> interactorProvider,
      Provider2<ContextProvider> mviDepsProvider,
      Provider2<ProfileRepository> profileModelProvider,
      Provider2<BindEmailModel> modelProvider,
      Provider2<EmailFlowController> flowRouterProvider) {
    this.surviveStateProvider = surviveStateProvider;
    this.schedulerProvider = schedulerProvider;
    this.interactorProvider = interactorProvider;
    this.mviDepsProvider = mviDepsProvider;
    this.profileModelProvider = profileModelProvider;
    this.modelProvider = modelProvider;
    this.flowRouterProvider = flowRouterProvider;
  }

  @Override
  public EmailSettingsPresenter2 get() {
    // Each call builds a fresh presenter; none is kept here.
    EmailSettingsPresenter2 instance = createPresenter();
    // Superclass fields are set before the presenter's own fields, all before the instance is
    // returned.
    BasePresenterMembersInjector.injectMLogger(instance, surviveStateProvider.get());
    MviInjector.injectScheduler(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, interactorProvider.get());
    MviPresenterInjector.injectContextProvider(instance, mviDepsProvider.get());
    // These three setters assign EmailSettingsPresenter2 fields directly, the same code the
    // members injector runs.
    EmailInfoPresenterMembersInjector.injectProfileModel(instance, profileModelProvider.get());
    EmailInfoPresenterMembersInjector.injectEmailModel(instance, modelProvider.get());
    EmailInfoPresenterMembersInjector.injectFlowRouter(instance, flowRouterProvider.get());
    return instance;
  }

  public static EmailInfoPresenterFactory create(Provider2<Logger2> surviveStateProvider,
      Provider2<Scheduler> schedulerProvider,
      Provider2<AccountProvider> interactorProvider,
      Provider2<ContextProvider> mviDepsProvider,
      Provider2<ProfileRepository> profileModelProvider,
      Provider2<BindEmailModel> modelProvider,
      Provider2<EmailFlowController> flowRouterProvider) {
    return new EmailInfoPresenterFactory(surviveStateProvider, schedulerProvider, interactorProvider, mviDepsProvider, profileModelProvider, modelProvider, flowRouterProvider);
  }

  /**
   * The constructor takes no dependencies, so every dependency reaches the presenter through the
   * field injection in get.
   */
  public static EmailSettingsPresenter2 createPresenter() {
    return new EmailSettingsPresenter2();
  }
}
