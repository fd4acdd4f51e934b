/*
 * Dagger members injector that sets dependencies on a VerifyEmailPresenter built elsewhere.
 * injectMembers takes one instance from each of six providers and assigns them base layer first.
 * The order is logger, then MVI scheduler, account provider and context provider, then the
 * BindEmailModel and EmailFlowController. VerifyEmailPresenterFactory calls the two static setters
 * below, so both paths write the same presenter fields.
 */
package ru.mw.email.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import emailbinding.BindEmailModel;

import app.email.flow.EmailFlowController;

import app.di2.Provider2;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@QualifierMetadata
@DaggerGenerated
public final class VerifyEmailPresenterMembersInjector implements MembersInjector<VerifyEmailPresenter> {
  /**
   * Supplies the Logger2 for the base presenter's logger field.
   */
  private final Provider2<Logger2> surviveStateProvider;

  private final Provider2<Scheduler> schedulerProvider;

  private final Provider2<AccountProvider> interactorProvider;

  private final Provider2<ContextProvider> mviDepsProvider;

  /**
   * Supplies the BindEmailModel written to the model field.
   */
  private final Provider2<BindEmailModel> modelProvider;

  private final Provider2<EmailFlowController> flowRouterProvider;

  public VerifyEmailPresenterMembersInjector(Provider2<Logger2> surviveStateProvider,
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
  public void injectMembers(VerifyEmailPresenter instance) {
    // Each provider is queried once per call, in the same order as the factory's get.
    BasePresenterMembersInjector.injectMLogger(instance, surviveStateProvider.get());
    MviInjector.injectScheduler(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, interactorProvider.get());
    MviPresenterInjector.injectContextProvider(instance, mviDepsProvider.get());
    injectModel(instance, modelProvider.get());
    injectFlowRouter(instance, flowRouterProvider.get());
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers.
   */
  public static MembersInjector<VerifyEmailPresenter> create(
      Provider2<Logger2> surviveStateProvider,
      Provider2<Scheduler> schedulerProvider,
      Provider2<AccountProvider> interactorProvider,
      Provider2<ContextProvider> mviDepsProvider,
      Provider2<BindEmailModel> modelProvider,
      Provider2<EmailFlowController> flowRouterProvider) {
    return new VerifyEmailPresenterMembersInjector(surviveStateProvider, schedulerProvider, interactorProvider, mviDepsProvider, modelProvider, flowRouterProvider);
  }

  /**
   * The annotation names the field written below, and that field has to stay visible to this
   * package for the direct assignment to compile.
   */
  @InjectedFieldSignature("ru.mw.email.presenter.VerifyEmailPresenter.flowRouter")
  public static void injectFlowRouter(VerifyEmailPresenter instance,
      EmailFlowController flowRouter) {
    instance.flowRouter = flowRouter;
  }

  /**
   * Writes the presenter's model field directly; the factory calls it too.
   */
  @InjectedFieldSignature("ru.mw.email.presenter.VerifyEmailPresenter.model")
  public static void injectModel(VerifyEmailPresenter instance, BindEmailModel model) {
    instance.model = model;
  }
}
