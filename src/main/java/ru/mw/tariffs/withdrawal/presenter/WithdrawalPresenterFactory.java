/*
 * Dagger factory that builds a WithdrawalPackagePresenter in two steps. First it
 * constructor-injects the package model, the LimitsModel and the IdentificationRepository. Then it
 * sets four more members with the shared static injectors: a Logger2, a Scheduler, an
 * AccountProvider and a ContextProvider. The second step runs the same calls in the same order as
 * WithdrawalPresenterMembersInjector.injectMembers.
 */
package ru.mw.tariffs.withdrawal.presenter;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import io.reactivex.Scheduler;

import limits.LimitsModel;

import jalremex.BasePresenterMembersInjector;

import ru.mw.identification.model.IdentificationRepository;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageModel;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class WithdrawalPresenterFactory implements Factory<WithdrawalPackagePresenter> {
  /**
   * The provider names do not match their types: storageProvider supplies Logger2, eventProvider
   * supplies AccountProvider, routerProvider supplies ContextProvider, and interactorProvider
   * supplies LimitsModel.
   */
  private final Provider2<WithdrawalPackageModel> withdrawalPackageModelProvider;
  private final Provider2<LimitsModel> interactorProvider;
  private final Provider2<IdentificationRepository> identificationProvider;
  private final Provider2<Logger2> storageProvider;
  private final Provider2<Scheduler> schedulerProvider;
  private final Provider2<AccountProvider> eventProvider;
  private final Provider2<ContextProvider> routerProvider;
  public WithdrawalPresenterFactory(
      Provider2<WithdrawalPackageModel> withdrawalPackageModelProvider,
      Provider2<LimitsModel> interactorProvider,
      Provider2<IdentificationRepository> identificationProvider,
      Provider2<Logger2> storageProvider,
      Provider2<Scheduler> schedulerProvider,
      Provider2<AccountProvider> eventProvider,
      Provider2<ContextProvider> routerProvider) {
    this.withdrawalPackageModelProvider = withdrawalPackageModelProvider;
    this.interactorProvider = interactorProvider;
    this.identificationProvider = identificationProvider;
    this.storageProvider = storageProvider;
    this.schedulerProvider = schedulerProvider;
    this.eventProvider = eventProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public WithdrawalPackagePresenter get() {
    // The constructor must run first because the member injectors below need an existing instance
    // to write into.
    WithdrawalPackagePresenter instance = newPresenter(withdrawalPackageModelProvider.get(), interactorProvider.get(), identificationProvider.get());
    // Set in this order: logger, then scheduler as the model source, then account provider, then
    // context provider. Each provider is read once per get().
    BasePresenterMembersInjector.injectMLogger(instance, storageProvider.get());
    MviInjector.injectModelSource(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, eventProvider.get());
    MviPresenterInjector.injectContextProvider(instance, routerProvider.get());
    // A new presenter is built on every call. This factory keeps no instance of its own.
    return instance;
  }

  public static WithdrawalPresenterFactory create(
      Provider2<WithdrawalPackageModel> withdrawalPackageModelProvider,
      Provider2<LimitsModel> interactorProvider,
      Provider2<IdentificationRepository> identificationProvider,
      Provider2<Logger2> storageProvider,
      Provider2<Scheduler> schedulerProvider,
      Provider2<AccountProvider> eventProvider,
      Provider2<ContextProvider> routerProvider) {
    return new WithdrawalPresenterFactory(withdrawalPackageModelProvider, interactorProvider, identificationProvider, storageProvider, schedulerProvider, eventProvider, routerProvider);
  }

  /**
   * Proxies {@link WithdrawalPackagePresenter#WithdrawalPackagePresenter(WithdrawalPackageModel, LimitsModel, IdentificationRepository)}.
   */
  public static WithdrawalPackagePresenter newPresenter(WithdrawalPackageModel model, LimitsModel interactor, IdentificationRepository identificationRepository) {
    return new WithdrawalPackagePresenter(model, interactor, identificationRepository);
  }
}
