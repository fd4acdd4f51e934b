/*
 * Builds CardPinRequestPresenter for the activity scope. get() passes one CardListModel to the
 * constructor, then sets the inherited logger, account and context fields. Last, it calls
 * CardPinRequestPresenterMembersInjector.setCardListModel with a value from a second CardListModel
 * provider. Because that call runs after the constructor, the presenter keeps the second
 * provider's model, and the constructor's value is overwritten.
 */
package ru.mw.cards.pinold.presenter;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;
import ru.mw.cards.list.model.CardListModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class CardPinRequestPresenterFactory implements Factory<CardPinRequestPresenter> {
  /**
   * Feeds only the constructor argument in newInstance.
   */
  private final Provider<CardListModel> cardListModelProvider;

  private final Provider<Logger2> loggerProvider;

  private final Provider<AccountProvider> accountProvider;

  private final Provider<ContextProvider> contextProvider;

  /**
   * Feeds the field injection at the end of get(). Its value replaces the model the constructor
   * stored.
   */
  private final Provider<CardListModel> injectedCardListModelProvider;

  public CardPinRequestPresenterFactory(Provider<CardListModel> cardListModelProvider,
      Provider<Logger2> loggerProvider,
      Provider<AccountProvider> accountProvider,
      Provider<ContextProvider> contextProvider,
      Provider<CardListModel> injectedCardListModelProvider) {
    this.cardListModelProvider = cardListModelProvider;
    this.loggerProvider = loggerProvider;
    this.accountProvider = accountProvider;
    this.contextProvider = contextProvider;
    this.injectedCardListModelProvider = injectedCardListModelProvider;
  }

  /**
   * Each call makes a new presenter and reads all five providers once, so CardListModel is
   * requested twice per presenter.
   */
  @Override public CardPinRequestPresenter get() {
    CardPinRequestPresenter instance = newInstance(cardListModelProvider.get());
    BasePresenterMembersInjector.injectMLogger(instance, loggerProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, accountProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, contextProvider.get());
    CardPinRequestPresenterMembersInjector.setCardListModel(instance, injectedCardListModelProvider.get());
    return instance;
  }

  /**
   * The argument order matches the constructor. Swapping the two CardListModel providers would
   * change which model the presenter ends up holding.
   */
  public static CardPinRequestPresenterFactory create(
      Provider<CardListModel> cardListModelProvider,
      Provider<Logger2> loggerProvider,
      Provider<AccountProvider> accountProvider,
      Provider<ContextProvider> contextProvider,
      Provider<CardListModel> injectedCardListModelProvider) {
    return new CardPinRequestPresenterFactory(cardListModelProvider, loggerProvider, accountProvider, contextProvider, injectedCardListModelProvider);
  }

  /**
   * The result has its constructor-set model but no logger, account or context fields.
   */
  public static CardPinRequestPresenter newInstance(CardListModel cardListModel) {
    return new CardPinRequestPresenter(cardListModel);
  }
}
