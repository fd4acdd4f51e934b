/*
 * Builds HistoryFiltersPresenter instances for the dependency graph. get() constructs a new
 * presenter from the history, card and webmaster models. It then sets the inherited logger,
 * account and context fields through the base and authorized presenter injectors, in the same
 * order as HistoryFiltersPresenterMembersInjector. The factory holds no instance itself. The
 * ActivityScope in ScopeMetadata only records the scope, and any reuse of one presenter depends on
 * how the graph wraps this factory.
 */
package ru.mw.history.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import ru.mw.cards.list.model.CardListInteractor;
import ru.mw.cards.webmaster.model.WebmasterModel;
import ru.mw.history.model.PaymentHistoryModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class HistoryFiltersPresenterFactory implements Factory<HistoryFiltersPresenter> {

  /**
   * The first three providers supply the constructor arguments, and the last three supply the
   * field values.
   */
  private final Provider2<PaymentHistoryModel> historyModelProvider;

  private final Provider2<CardListInteractor> cardsModelProvider;

  private final Provider2<WebmasterModel> webmasterModelProvider;

  private final Provider2<Logger2> loggerProvider;

  private final Provider2<AccountProvider> accountProvider;

  private final Provider2<ContextProvider> contextProvider;

  public HistoryFiltersPresenterFactory(Provider2<PaymentHistoryModel> historyModelProvider,
      Provider2<CardListInteractor> cardsModelProvider,
      Provider2<WebmasterModel> webmasterModelProvider, Provider2<Logger2> loggerProvider,
      Provider2<AccountProvider> accountProvider,
      Provider2<ContextProvider> contextProvider) {
    this.historyModelProvider = historyModelProvider;
    this.cardsModelProvider = cardsModelProvider;
    this.webmasterModelProvider = webmasterModelProvider;
    this.loggerProvider = loggerProvider;
    this.accountProvider = accountProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Every call reads each of the six providers once and returns a fresh, fully injected presenter.
   * The constructor arguments are resolved before any field is set.
   */
  @Override
  public HistoryFiltersPresenter get() {
    HistoryFiltersPresenter instance = newInstance(historyModelProvider.get(), cardsModelProvider.get(), webmasterModelProvider.get());
    BasePresenterMembersInjector.injectMLogger(instance, loggerProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, accountProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, contextProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public static HistoryFiltersPresenterFactory create(
      Provider2<PaymentHistoryModel> historyModelProvider,
      Provider2<CardListInteractor> cardsModelProvider,
      Provider2<WebmasterModel> webmasterModelProvider, Provider2<Logger2> loggerProvider,
      Provider2<AccountProvider> accountProvider,
      Provider2<ContextProvider> contextProvider) {
    return new HistoryFiltersPresenterFactory(historyModelProvider, cardsModelProvider, webmasterModelProvider, loggerProvider, accountProvider, contextProvider);
  }

  /**
   * A plain constructor call. The returned presenter still lacks the logger, account and context
   * fields that get() adds.
   */
  public static HistoryFiltersPresenter newInstance(PaymentHistoryModel historyModel,
      CardListInteractor cardsModel, WebmasterModel webmasterModel) {
    return new HistoryFiltersPresenter(historyModel, cardsModel, webmasterModel);
  }
}
