/*
 * Injects fields into an OutgoingSbpConfirmationPresenter that already exists, working as a Dagger
 * MembersInjector. The five Providers are kept from construction. injectMembers pulls one value
 * from each and passes it to the matching static injector. Only the sbpModel injector is defined
 * here; the other four come from BasePresenterMembersInjector, MviInjector and
 * MviPresenterInjector. OutgoingSbpConfirmationPresenterFactory calls injectSbpModel directly
 * after its own shared-injector calls.
 */
package ru.mw.sbp.confirmationOutgoingSbp.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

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
public final class OutgoingSbpConfirmationPresenterMembersInjector implements dagger.MembersInjector<OutgoingSbpConfirmationPresenter> {
  /**
   * Go by the types, not the names: Logger2, then Scheduler, AccountProvider, ContextProvider and
   * SbpSettingsRepository.
   */
  private final Provider<Logger2> lifecycleProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<AccountProvider> stateProvider;

  private final Provider<ContextProvider> actionProvider;

  private final Provider<SbpSettingsRepository> sbpModelProvider;

  public OutgoingSbpConfirmationPresenterMembersInjector(Provider<Logger2> lifecycleProvider,
      Provider<Scheduler> schedulerProvider, Provider<AccountProvider> stateProvider,
      Provider<ContextProvider> actionProvider, Provider<SbpSettingsRepository> sbpModelProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.schedulerProvider = schedulerProvider;
    this.stateProvider = stateProvider;
    this.actionProvider = actionProvider;
    this.sbpModelProvider = sbpModelProvider;
  }

  @Override
  public void injectMembers(OutgoingSbpConfirmationPresenter instance) {
    // Each call fetches new values, so injecting the same presenter twice overwrites all five
    // fields with whatever the Providers return at that time.
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
    MviInjector.injectModelSource(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, stateProvider.get());
    MviPresenterInjector.injectContextProvider(instance, actionProvider.get());
    injectSbpModel(instance, sbpModelProvider.get());
  }

  /**
   * create only wraps the constructor, returning the instance typed as the MembersInjector
   * interface.
   */
  public static dagger.MembersInjector<OutgoingSbpConfirmationPresenter> create(
      Provider<Logger2> lifecycleProvider, Provider<Scheduler> schedulerProvider,
      Provider<AccountProvider> stateProvider, Provider<ContextProvider> actionProvider,
      Provider<SbpSettingsRepository> sbpModelProvider) {
    return new OutgoingSbpConfirmationPresenterMembersInjector(lifecycleProvider, schedulerProvider, stateProvider, actionProvider, sbpModelProvider);
  }

  @InjectedFieldSignature("ru.mw.sbp.confirmationOutgoingSbp.presenter.OutgoingSbpConfirmationPresenter.sbpModel")
  public static void injectSbpModel(OutgoingSbpConfirmationPresenter instance,
      SbpSettingsRepository sbpModel) {
    // A plain field write; sbpModel must be accessible from this package for this line to compile.
    instance.sbpModel = sbpModel;
  }
}
