/*
 * Fills the injectable dependencies of an already constructed EmailPresenter from seven Provider2
 * instances. injectMembers resolves each provider once per call and hands the values to static
 * setters, three of which are defined here and write the presenter's model, profile and flowRouter
 * fields directly. EnterEmailScreenPresenterFactory calls those same three setters after it builds
 * a presenter. Because the setters assign EmailPresenter fields from this package, those fields
 * must stay visible to it.
 */
package ru.mw.email.presenter;

import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;

import jalremex.BasePresenterMembersInjector;

import profile.model.ProfileRepository;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

import app.auth2.Logger2;
import app.email.flow.EmailFlowController;
import emailbinding.BindEmailModel;
import io.reactivex.Scheduler;

@QualifierMetadata
@DaggerGenerated
public final class EnterEmailScreenPresenterMembersInjector implements MembersInjector<EmailPresenter> {
  private final Provider2<Logger2> interactorProvider;

  private final Provider2<Scheduler> schedulerProvider;

  private final Provider2<AccountProvider> analyticsProvider;

  private final Provider2<ContextProvider> viewBinderProvider;

  private final Provider2<BindEmailModel> modelProvider;

  private final Provider2<ProfileRepository> profileProvider;

  private final Provider2<EmailFlowController> routerProvider;

  public EnterEmailScreenPresenterMembersInjector(Provider2<Logger2> interactorProvider,
                                                  Provider2<Scheduler> schedulerProvider,
                                                  Provider2<AccountProvider> analyticsProvider,
                                                  Provider2<ContextProvider> viewBinderProvider,
                                                  Provider2<BindEmailModel> modelProvider,
                                                  Provider2<ProfileRepository> profileProvider,
                                                  Provider2<EmailFlowController> routerProvider) {
    this.interactorProvider = interactorProvider;
    this.schedulerProvider = schedulerProvider;
    this.analyticsProvider = analyticsProvider;
    this.viewBinderProvider = viewBinderProvider;
    this.modelProvider = modelProvider;
    this.profileProvider = profileProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public void injectMembers(EmailPresenter instance) {
    BasePresenterMembersInjector.injectMLogger(instance, this.interactorProvider.get());
    MviInjector.injectScheduler(instance, this.schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, this.analyticsProvider.get());
    MviPresenterInjector.injectContextProvider(instance, this.viewBinderProvider.get());
    EnterEmailScreenPresenterMembersInjector.injectModel(instance, this.modelProvider.get());
    EnterEmailScreenPresenterMembersInjector.injectProfile(instance, this.profileProvider.get());
    EnterEmailScreenPresenterMembersInjector.injectFlowRouter(instance, this.routerProvider.get());
  }

  /**
   * Returns the interface type, so callers see only injectMembers. No provider is resolved here.
   */
  public static MembersInjector<EmailPresenter> create(Provider2<Logger2> interactorProvider,
      Provider2<Scheduler> schedulerProvider,
      Provider2<AccountProvider> analyticsProvider,
      Provider2<ContextProvider> viewBinderProvider,
      Provider2<BindEmailModel> modelProvider,
      Provider2<ProfileRepository> profileProvider,
      Provider2<EmailFlowController> routerProvider) {
    return new EnterEmailScreenPresenterMembersInjector(interactorProvider, schedulerProvider, analyticsProvider, viewBinderProvider, modelProvider, profileProvider, routerProvider);
  }

  /**
   * The annotation records which field the setter fills. The method is a plain assignment with no
   * null check, and it is static so the factory can call it without an injector instance.
   */
  @InjectedFieldSignature("ru.mw.email.presenter.EnterEmailScreenPresenter.flowRouter")
  public static void injectFlowRouter(EmailPresenter instance,
                                      EmailFlowController flowRouter) {
    instance.flowRouter = flowRouter;
  }

  /**
   * Called both by injectMembers and by EnterEmailScreenPresenterFactory.get, so a change here
   * affects both ways the presenter is built.
   */
  @InjectedFieldSignature("ru.mw.email.presenter.EnterEmailScreenPresenter.model")
  public static void injectModel(EmailPresenter instance, BindEmailModel model) {
    instance.model = model;
  }

  @InjectedFieldSignature("ru.mw.email.presenter.EnterEmailScreenPresenter.profile")
  public static void injectProfile(EmailPresenter instance, ProfileRepository profile) {
    instance.profile = profile;
  }
}
