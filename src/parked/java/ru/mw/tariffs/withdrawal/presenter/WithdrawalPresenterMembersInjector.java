package ru.mw.tariffs.withdrawal.presenter;

import dagger.internal.r_2;

import f7.g_2;

import app.di2.c_2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import io.reactivex.j0_2;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@dagger.internal.e_2
@r_2
public final class WithdrawalPresenterMembersInjector implements g_2<WithdrawalPackagePresenter> {
  /**
   * Field names do not follow the types: lifecycleProvider gives the Logger2, interactorProvider
   * the AccountProvider.
   */
  private final c_2<Logger2> lifecycleProvider;
  private final c_2<j0_2> schedulerProvider;
  private final c_2<AccountProvider> interactorProvider;
  private final c_2<ContextProvider> routerProvider;
  public WithdrawalPresenterMembersInjector(
      c_2<Logger2> lifecycleProvider,
      c_2<j0_2> schedulerProvider,
      c_2<AccountProvider> interactorProvider,
      c_2<ContextProvider> routerProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.schedulerProvider = schedulerProvider;
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public void injectMembers(WithdrawalPackagePresenter instance) {
    // Same four injections, in the same order, as WithdrawalPresenterFactory.get().
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
    MviInjector.injectModelSource(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, interactorProvider.get());
    MviPresenterInjector.injectContextProvider(instance, routerProvider.get());
  }

  public static g_2<WithdrawalPackagePresenter> create(
      c_2<Logger2> lifecycleProvider,
      c_2<j0_2> schedulerProvider,
      c_2<AccountProvider> interactorProvider,
      c_2<ContextProvider> routerProvider) {
    return new WithdrawalPresenterMembersInjector(lifecycleProvider, schedulerProvider, interactorProvider, routerProvider);
  }
}
