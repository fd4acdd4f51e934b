/*
 * Builds a CardStatementPresenter in two phases. First a CardListModel and a StatementRepository
 * go into its constructor. Then a Logger2, a Scheduler, an AccountProvider and a ContextProvider
 * are set through the shared base-class injectors. Every dependency comes from its own provider,
 * which is queried on each get(), and ActivityScope is recorded as the intended scope.
 */
package ru.mw.cards.statement.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.BasePresenterMembersInjector;

import statement.StatementRepository;

import ru.mw.cards.list.model.CardListModel;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class StatementPresenterFactory implements Factory<CardStatementPresenter> {
  /**
   * Read each field by its Provider type: lifecycleProvider yields the Logger2, schedulerProvider
   * the Scheduler, stateProvider the AccountProvider and eventBusProvider the ContextProvider.
   */
  private final Provider<CardListModel> listModelProvider;

  private final Provider<StatementRepository> interactorProvider;

  private final Provider<Logger2> lifecycleProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<AccountProvider> stateProvider;

  private final Provider<ContextProvider> eventBusProvider;

  public StatementPresenterFactory(Provider<CardListModel> listModelProvider,
      Provider<StatementRepository> interactorProvider, Provider<Logger2> lifecycleProvider,
      Provider<Scheduler> schedulerProvider, Provider<AccountProvider> stateProvider,
      Provider<ContextProvider> eventBusProvider) {
    this.listModelProvider = listModelProvider;
    this.interactorProvider = interactorProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.schedulerProvider = schedulerProvider;
    this.stateProvider = stateProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public CardStatementPresenter get() {
    // Members are injected only after construction, so the CardStatementPresenter constructor
    // cannot rely on the logger, scheduler or providers set below.
    CardStatementPresenter instance = newInstance(listModelProvider.get(), interactorProvider.get());
    // These four calls repeat StatementPresenterMembersInjector.injectMembers in the same order,
    // so a presenter from this factory ends in the same state as one that is built and then
    // member-injected.
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
    MviInjector.injectModelSource(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, stateProvider.get());
    MviPresenterInjector.injectContextProvider(instance, eventBusProvider.get());
    return instance;
  }

  public static StatementPresenterFactory create(Provider<CardListModel> listModelProvider,
      Provider<StatementRepository> interactorProvider, Provider<Logger2> lifecycleProvider,
      Provider<Scheduler> schedulerProvider, Provider<AccountProvider> stateProvider,
      Provider<ContextProvider> eventBusProvider) {
    return new StatementPresenterFactory(listModelProvider, interactorProvider, lifecycleProvider, schedulerProvider, stateProvider, eventBusProvider);
  }

  /**
   * Calls only the constructor, so a presenter built this way has none of the four members set
   * until a MembersInjector runs on it.
   */
  public static CardStatementPresenter newInstance(CardListModel listModel,
      StatementRepository interactor) {
    return new CardStatementPresenter(listModel, interactor);
  }
}
