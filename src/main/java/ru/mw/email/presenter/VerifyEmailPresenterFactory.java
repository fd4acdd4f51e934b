/*
 * Dagger factory for VerifyEmailPresenter. Each get constructs a new presenter with no arguments,
 * then injects six dependencies. The order is the base logger, then the MVI scheduler, account
 * provider and context provider. Last come the BindEmailModel and EmailFlowController, set through
 * VerifyEmailPresenterMembersInjector's static setters. Scope metadata names VerifyEmailScope.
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

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.email.di.VerifyEmailScope")
public final class VerifyEmailPresenterFactory implements Factory<VerifyEmailPresenter> {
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

  private final Provider2<BindEmailModel> modelProvider;

  private final Provider2<EmailFlowController> flowRouterProvider;

  public VerifyEmailPresenterFactory(Provider2<Logger2> surviveStateProvider,
      Provider2<Scheduler> schedulerProvider,
      Provider2<AccountProvider> interactorProvider,
      Provider2<ContextProvider> mviDepsProvider,
      Provider2<BindEmailModel> modelProvider,
      Provider2<EmailFlowController> flowRouterProvider) {
    this.surviveStateProvider = surviveStateProvider;
    this.schedulerProvider = schedulerProvider;
    this.interactorProvider = interactorProvider;
    this.mviDepsProvider = mviDepsProvider;
    this.modelProvider = modelProvider;
    this.flowRouterProvider = flowRouterProvider;
  }

  @Override
  public VerifyEmailPresenter get() {
    // A fresh presenter per call; nothing is cached.
    VerifyEmailPresenter instance = createPresenter();
    // Inherited fields are filled before the presenter's own fields, and the instance is returned
    // only after all six are set.
    BasePresenterMembersInjector.injectMLogger(instance, surviveStateProvider.get());
    MviInjector.injectScheduler(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, interactorProvider.get());
    MviPresenterInjector.injectContextProvider(instance, mviDepsProvider.get());
    // Writes the presenter's model and flowRouter fields with the same setters the members
    // injector uses.
    VerifyEmailPresenterMembersInjector.injectModel(instance, modelProvider.get());
    VerifyEmailPresenterMembersInjector.injectFlowRouter(instance, flowRouterProvider.get());
    return instance;
  }

  public static VerifyEmailPresenterFactory create(Provider2<Logger2> surviveStateProvider,
      Provider2<Scheduler> schedulerProvider,
      Provider2<AccountProvider> interactorProvider, Provider2<ContextProvider> mviDepsProvider,
      Provider2<BindEmailModel> modelProvider,
      Provider2<EmailFlowController> flowRouterProvider) {
    return new VerifyEmailPresenterFactory(surviveStateProvider, schedulerProvider, interactorProvider, mviDepsProvider, modelProvider, flowRouterProvider);
  }

  /**
   * No dependencies go to the constructor; all of them arrive by field injection in get.
   */
  public static VerifyEmailPresenter createPresenter() {
    return new VerifyEmailPresenter();
  }
}
