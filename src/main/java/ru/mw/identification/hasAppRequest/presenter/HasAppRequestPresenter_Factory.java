/*
 * Creates IdentificationWithPendingRequestPresenter instances: get() constructs one, then injects
 * a logger, a Scheduler, an AccountProvider and a ContextProvider through the base and MVI
 * injectors. Each get() returns a new presenter with values drawn afresh from every provider; this
 * class does not apply the recorded ActivityScope. The presenter receives no injections beyond
 * these four.
 */
package ru.mw.identification.hasAppRequest.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import io.reactivex.Scheduler;
import jalremex.BasePresenterMembersInjector;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class HasAppRequestPresenter_Factory implements Factory<IdentificationWithPendingRequestPresenter> {
  private final Provider<Logger2> componentCache;

  /**
   * Passed to MviInjector; which thread it represents depends on whoever binds the Scheduler.
   */
  private final Provider<Scheduler> scheduler;

  private final Provider<AccountProvider> navigator;

  private final Provider<ContextProvider> resourceProvider;

  public HasAppRequestPresenter_Factory(Provider<Logger2> componentCache,
      Provider<Scheduler> scheduler, Provider<AccountProvider> navigator,
      Provider<ContextProvider> resourceProvider) {
    this.componentCache = componentCache;
    this.scheduler = scheduler;
    this.navigator = navigator;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public IdentificationWithPendingRequestPresenter get() {
    IdentificationWithPendingRequestPresenter instance = newInstance();
    // The base presenter logger comes first, then the MVI scheduler, then the account and context
    // providers for the MVI presenter base.
    BasePresenterMembersInjector.injectMLogger(instance, componentCache.get());
    MviInjector.injectScheduler(instance, scheduler.get());
    MviPresenterInjector.injectAccountProvider(instance, navigator.get());
    MviPresenterInjector.injectContextProvider(instance, resourceProvider.get());
    return instance;
  }

  public static HasAppRequestPresenter_Factory create(
      Provider<Logger2> componentCache,
      Provider<Scheduler> scheduler,
      Provider<AccountProvider> navigator,
      Provider<ContextProvider> resourceProvider) {
    return new HasAppRequestPresenter_Factory(
        componentCache, scheduler, navigator, resourceProvider);
  }

  /**
   * Only constructs, so none of the four members is set on an instance made this way.
   */
  public static IdentificationWithPendingRequestPresenter newInstance() {
    return new IdentificationWithPendingRequestPresenter();
  }
}
