/*
 * Fills the four inherited members of an already constructed CardStatementPresenter. The Logger2
 * goes through BasePresenterMembersInjector, the Scheduler through MviInjector, and the
 * AccountProvider and ContextProvider through MviPresenterInjector.
 */
package ru.mw.cards.statement.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@QualifierMetadata
public final class StatementPresenterMembersInjector implements MembersInjector<CardStatementPresenter> {
  /**
   * As in the factory, each field name differs from the type it supplies; for example,
   * lifecycleProvider gives the Logger2.
   */
  private final Provider<Logger2> lifecycleProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<AccountProvider> stateProvider;

  private final Provider<ContextProvider> eventBusProvider;

  public StatementPresenterMembersInjector(Provider<Logger2> lifecycleProvider,
      Provider<Scheduler> schedulerProvider, Provider<AccountProvider> stateProvider,
      Provider<ContextProvider> eventBusProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.schedulerProvider = schedulerProvider;
    this.stateProvider = stateProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Queries each provider again on every call and stores nothing, so one injector can serve many
   * presenters. The order matches StatementPresenterFactory.get.
   */
  @Override
  public void injectMembers(CardStatementPresenter instance) {
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
    MviInjector.injectModelSource(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, stateProvider.get());
    MviPresenterInjector.injectContextProvider(instance, eventBusProvider.get());
  }

  /**
   * Returned as the MembersInjector interface, so callers depend only on injectMembers.
   */
  public static MembersInjector<CardStatementPresenter> create(
      Provider<Logger2> lifecycleProvider, Provider<Scheduler> schedulerProvider,
      Provider<AccountProvider> stateProvider, Provider<ContextProvider> eventBusProvider) {
    return new StatementPresenterMembersInjector(lifecycleProvider, schedulerProvider, stateProvider, eventBusProvider);
  }
}
