/*
 * Builds an EmailPresenter for the dependency graph by calling its no-argument constructor and
 * then filling seven dependencies, one per Provider2 passed to the constructor or to create. Each
 * get() call makes a new presenter and calls get() once on every provider, in a fixed order: the
 * logger, then the scheduler, the account and context providers, and last the three email fields
 * through the static setters of EnterEmailScreenPresenterMembersInjector. That injector's
 * injectMembers repeats the same sequence, so a new dependency has to be added in both places.
 */
package ru.mw.email.presenter;

import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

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
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class EnterEmailScreenPresenterFactory implements Factory<EmailPresenter> {

  private final Provider2<Logger2> interactorProvider;

  private final Provider2<Scheduler> schedulerProvider;

  private final Provider2<AccountProvider> analyticsProvider;

  private final Provider2<ContextProvider> viewBinderProvider;

  private final Provider2<BindEmailModel> modelProvider;

  private final Provider2<ProfileRepository> profileProvider;

  private final Provider2<EmailFlowController> routerProvider;

  public EnterEmailScreenPresenterFactory(Provider2<Logger2> interactorProvider,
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
  public EmailPresenter get() {
    // The presenter is built bare and injected only afterwards, so none of these values exist yet
    // while its constructor runs.
    EmailPresenter instance = newInstance();
    BasePresenterMembersInjector.injectMLogger(instance, this.interactorProvider.get());
    MviInjector.injectScheduler(instance, this.schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, this.analyticsProvider.get());
    MviPresenterInjector.injectContextProvider(instance, this.viewBinderProvider.get());
    // The three email setters are plain field assignments in
    // EnterEmailScreenPresenterMembersInjector, so whatever a provider returns, null included, is
    // stored as is.
    EnterEmailScreenPresenterMembersInjector.injectModel(instance, this.modelProvider.get());
    EnterEmailScreenPresenterMembersInjector.injectProfile(instance, this.profileProvider.get());
    EnterEmailScreenPresenterMembersInjector.injectFlowRouter(instance, this.routerProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers and resolves none of them, so no dependency is fetched until get() is
   * called.
   */
  public static EnterEmailScreenPresenterFactory create(Provider2<Logger2> interactorProvider,
      Provider2<Scheduler> schedulerProvider,
      Provider2<AccountProvider> analyticsProvider,
      Provider2<ContextProvider> viewBinderProvider,
      Provider2<BindEmailModel> modelProvider,
      Provider2<ProfileRepository> profileProvider,
      Provider2<EmailFlowController> routerProvider) {
    return new EnterEmailScreenPresenterFactory(interactorProvider, schedulerProvider, analyticsProvider, viewBinderProvider, modelProvider, profileProvider, routerProvider);
  }

  /**
   * Returns a presenter with none of the seven dependencies set; a caller using it directly has to
   * inject them itself, for instance through
   * EnterEmailScreenPresenterMembersInjector.injectMembers.
   */
  public static EmailPresenter newInstance() {
    return new EmailPresenter();
  }
}
