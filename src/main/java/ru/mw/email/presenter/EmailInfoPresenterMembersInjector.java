/*
 * Dagger members injector that sets dependencies on an EmailSettingsPresenter2 built elsewhere.
 * injectMembers takes one instance from each provider and assigns them from the base layers
 * upward. The order is logger, then MVI scheduler, account provider and context provider, then
 * profile repository, email model and flow controller. EmailInfoPresenterFactory also calls the
 * static setters below, so both injection paths write the same three presenter fields.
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

import profile.model.ProfileRepository;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

/**
 * Fills the fields of an already-built EmailSettingsPresenter2. It takes the same seven providers, in
 * the same constructor order as EmailInfoPresenterFactory.
 */
@QualifierMetadata
@DaggerGenerated
public final class EmailInfoPresenterMembersInjector implements MembersInjector<EmailSettingsPresenter2> {
  /**
   * Supplies the Logger2 for the base presenter's logger field.
   */
  private final Provider2<Logger2> surviveStateProvider;

  private final Provider2<Scheduler> schedulerProvider;

  private final Provider2<AccountProvider> interactorProvider;

  private final Provider2<ContextProvider> mviDepsProvider;

  private final Provider2<ProfileRepository> profileModelProvider;

  /**
   * Supplies the BindEmailModel written to the emailModel field.
   */
  private final Provider2<BindEmailModel> modelProvider;

  private final Provider2<EmailFlowController> flowRouterProvider;

  public EmailInfoPresenterMembersInjector(Provider2<Logger2> surviveStateProvider,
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
  public void injectMembers(EmailSettingsPresenter2 instance) {
    // Each provider is queried once per call, in the same order as the factory's get.
    BasePresenterMembersInjector.injectMLogger(instance, surviveStateProvider.get());
    MviInjector.injectScheduler(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, interactorProvider.get());
    MviPresenterInjector.injectContextProvider(instance, mviDepsProvider.get());
    injectProfileModel(instance, profileModelProvider.get());
    injectEmailModel(instance, modelProvider.get());
    injectFlowRouter(instance, flowRouterProvider.get());
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers.
   */
  public static MembersInjector<EmailSettingsPresenter2> create(
      Provider2<Logger2> surviveStateProvider,
      Provider2<Scheduler> schedulerProvider,
      Provider2<AccountProvider> interactorProvider,
      Provider2<ContextProvider> mviDepsProvider,
      Provider2<ProfileRepository> profileModelProvider,
      Provider2<BindEmailModel> modelProvider,
      Provider2<EmailFlowController> flowRouterProvider) {
    return new EmailInfoPresenterMembersInjector(surviveStateProvider, schedulerProvider, interactorProvider, mviDepsProvider, profileModelProvider, modelProvider, flowRouterProvider);
  }

  /**
   * The annotation names the field written below, and that field has to stay visible to this
   * package for the direct assignment to compile.
   */
  @InjectedFieldSignature("ru.mw.email.presenter.EmailSettingsPresenter2.emailModel")
  public static void injectEmailModel(EmailSettingsPresenter2 instance, BindEmailModel emailModel) {
    instance.emailModel = emailModel;
  }

  /**
   * Writes the flowRouter field of the presenter directly.
   */
  @InjectedFieldSignature("ru.mw.email.presenter.EmailSettingsPresenter2.flowRouter")
  public static void injectFlowRouter(EmailSettingsPresenter2 instance,
      EmailFlowController flowRouter) {
    instance.flowRouter = flowRouter;
  }

  /**
   * Writes the profileModel field of the presenter directly.
   */
  @InjectedFieldSignature("ru.mw.email.presenter.EmailSettingsPresenter2.profileModel")
  public static void injectProfileModel(EmailSettingsPresenter2 instance,
      ProfileRepository profileModel) {
    instance.profileModel = profileModel;
  }
}
