/*
 * Dagger members injector that sets four members on an existing WithdrawalPackagePresenter: a
 * logger, a scheduler, an account provider and a context provider. It does not write fields
 * itself. It hands each value to the shared static helpers in BasePresenterMembersInjector,
 * MviInjector and MviPresenterInjector.
 */
package ru.mw.tariffs.withdrawal.presenter;

import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import io.reactivex.Scheduler;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@dagger.internal.DaggerGenerated
@QualifierMetadata
public final class WithdrawalPresenterMembersInjector implements MembersInjector<WithdrawalPackagePresenter> {
  /**
   * The names do not match the types: lifecycleProvider supplies Logger2 and interactorProvider
   * supplies AccountProvider.
   */
  private final Provider2<Logger2> lifecycleProvider;
  private final Provider2<Scheduler> schedulerProvider;
  private final Provider2<AccountProvider> interactorProvider;
  private final Provider2<ContextProvider> routerProvider;
  public WithdrawalPresenterMembersInjector(
      Provider2<Logger2> lifecycleProvider,
      Provider2<Scheduler> schedulerProvider,
      Provider2<AccountProvider> interactorProvider,
      Provider2<ContextProvider> routerProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.schedulerProvider = schedulerProvider;
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public void injectMembers(WithdrawalPackagePresenter instance) {
    // Each provider's get() is called once per injection, in this fixed order.
    // WithdrawalPresenterFactory.get() repeats the same order after construction.
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
    MviInjector.injectModelSource(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, interactorProvider.get());
    MviPresenterInjector.injectContextProvider(instance, routerProvider.get());
  }

  public static MembersInjector<WithdrawalPackagePresenter> create(
      Provider2<Logger2> lifecycleProvider,
      Provider2<Scheduler> schedulerProvider,
      Provider2<AccountProvider> interactorProvider,
      Provider2<ContextProvider> routerProvider) {
    return new WithdrawalPresenterMembersInjector(lifecycleProvider, schedulerProvider, interactorProvider, routerProvider);
  }
}
