/*
 * Sets the four injectable members of the MVI post-payment presenter on an instance that already
 * exists, pulling one value from each provider per call. It makes the same injection calls, in the
 * same order, as the presenter factory's get() makes after construction.
 */
package ru.mw.postpay.mvi.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import javax.inject.Provider;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MviPresenterMembersInjector implements MembersInjector<PostpayPresenter> {
  private final Provider<Logger2> lifecycleProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<AccountProvider> eventBusProvider;

  private final Provider<ContextProvider> navigatorProvider;

  public MviPresenterMembersInjector(Provider<Logger2> lifecycleProvider,
      Provider<Scheduler> schedulerProvider, Provider<AccountProvider> eventBusProvider,
      Provider<ContextProvider> navigatorProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.schedulerProvider = schedulerProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(PostpayPresenter instance) {
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
    MviInjector.injectScheduler(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, eventBusProvider.get());
    MviPresenterInjector.injectContextProvider(instance, navigatorProvider.get());
  }

  // Returns the injector typed as the MembersInjector interface.
  public static MembersInjector<PostpayPresenter> create(Provider<Logger2> lifecycleProvider,
      Provider<Scheduler> schedulerProvider, Provider<AccountProvider> eventBusProvider,
      Provider<ContextProvider> navigatorProvider) {
    return new MviPresenterMembersInjector(lifecycleProvider, schedulerProvider, eventBusProvider, navigatorProvider);
  }
}
