/*
 * Creates an OutgoingSbpConfirmationPresenter with its no-argument constructor, then fills its
 * injected fields from five Providers. get() builds the instance and calls static injectors from
 * BasePresenterMembersInjector, MviInjector, MviPresenterInjector and
 * OutgoingSbpConfirmationPresenterMembersInjector. It follows the same order as that members
 * injector's injectMembers. Each get() gives a new presenter and pulls one value from every
 * Provider.
 */
package ru.mw.sbp.confirmationOutgoingSbp.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import app.sbp2.SbpSettingsRepository;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

import jalremex.BasePresenterMembersInjector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class OutgoingSbpConfirmationPresenterFactory implements Factory<OutgoingSbpConfirmationPresenter> {
  /**
   * Go by the types, not the field names: this supplies Logger2, and the next three supply Scheduler,
   * AccountProvider and ContextProvider.
   */
  private final Provider<Logger2> lifecycleProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<AccountProvider> stateProvider;

  private final Provider<ContextProvider> actionProvider;

  private final Provider<SbpSettingsRepository> sbpModelProvider;

  public OutgoingSbpConfirmationPresenterFactory(Provider<Logger2> lifecycleProvider,
      Provider<Scheduler> schedulerProvider, Provider<AccountProvider> stateProvider,
      Provider<ContextProvider> actionProvider, Provider<SbpSettingsRepository> sbpModelProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.schedulerProvider = schedulerProvider;
    this.stateProvider = stateProvider;
    this.actionProvider = actionProvider;
    this.sbpModelProvider = sbpModelProvider;
  }

  @Override
  public OutgoingSbpConfirmationPresenter get() {
    // Fields are set only after construction, so every injected field is still unset while the
    // constructor body runs.
    OutgoingSbpConfirmationPresenter instance = newInstance();
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
    MviInjector.injectModelSource(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, stateProvider.get());
    MviPresenterInjector.injectContextProvider(instance, actionProvider.get());
    // The presenter's own sbpModel field is set last, after the fields handled by the shared
    // injectors.
    OutgoingSbpConfirmationPresenterMembersInjector.injectSbpModel(instance, sbpModelProvider.get());
    return instance;
  }

  public static OutgoingSbpConfirmationPresenterFactory create(
      Provider<Logger2> lifecycleProvider, Provider<Scheduler> schedulerProvider,
      Provider<AccountProvider> stateProvider, Provider<ContextProvider> actionProvider,
      Provider<SbpSettingsRepository> sbpModelProvider) {
    return new OutgoingSbpConfirmationPresenterFactory(lifecycleProvider, schedulerProvider, stateProvider, actionProvider, sbpModelProvider);
  }

  /**
   * newInstance does no injection; a presenter built here alone has every injected field unset
   * until injectMembers or the static injectors are applied.
   */
  public static OutgoingSbpConfirmationPresenter newInstance() {
    return new OutgoingSbpConfirmationPresenter();
  }
}
