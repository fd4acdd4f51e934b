/*
 * Applies the same four injections as HasAppRequestPresenter_Factory to a presenter that already
 * exists: the logger through the base presenter injector, the Scheduler through MviInjector, and
 * the account and context providers through MviPresenterInjector. It declares no setters of its
 * own, since every member it sets goes through those shared injectors.
 */
package ru.mw.identification.hasAppRequest.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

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
public final class HasAppRequestPresenter_MembersInjector implements MembersInjector<IdentificationWithPendingRequestPresenter> {
  private final Provider<Logger2> componentCache;

  private final Provider<Scheduler> scheduler;

  private final Provider<AccountProvider> navigator;

  private final Provider<ContextProvider> resourceProvider;

  public HasAppRequestPresenter_MembersInjector(Provider<Logger2> componentCache,
      Provider<Scheduler> scheduler, Provider<AccountProvider> navigator,
      Provider<ContextProvider> resourceProvider) {
    this.componentCache = componentCache;
    this.scheduler = scheduler;
    this.navigator = navigator;
    this.resourceProvider = resourceProvider;
  }

  public static MembersInjector<IdentificationWithPendingRequestPresenter> create(
      Provider<Logger2> componentCache,
      Provider<Scheduler> scheduler,
      Provider<AccountProvider> navigator,
      Provider<ContextProvider> resourceProvider) {
    return new HasAppRequestPresenter_MembersInjector(
        componentCache, scheduler, navigator, resourceProvider);
  }

  @Override
  public void injectMembers(IdentificationWithPendingRequestPresenter instance) {
    // Each call draws new values from all four providers, so injecting the same instance again
    // replaces every member; a provider that throws leaves the members after it unset.
    BasePresenterMembersInjector.injectMLogger(instance, componentCache.get());
    MviInjector.injectScheduler(instance, scheduler.get());
    MviPresenterInjector.injectAccountProvider(instance, navigator.get());
    MviPresenterInjector.injectContextProvider(instance, resourceProvider.get());
  }
}
