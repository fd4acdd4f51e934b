/*
 * Injects the logger, account provider, context provider and CardListModel into an existing
 * CardPinRequestPresenter, in the same order as CardPinRequestPresenterFactory.get(). It holds a
 * single CardListModel provider because it never calls the constructor. Its static
 * setCardListModel also serves as the factory's writer for the presenter's mCardListModel field.
 */
package ru.mw.cards.pinold.presenter;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;
import ru.mw.cards.list.model.CardListModel;

@DaggerGenerated
@QualifierMetadata
public final class CardPinRequestPresenterMembersInjector
    implements MembersInjector<CardPinRequestPresenter> {
  private final Provider<Logger2> loggerProvider;

  private final Provider<AccountProvider> accountProvider;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<CardListModel> cardListModelProvider;

  public CardPinRequestPresenterMembersInjector(Provider<Logger2> loggerProvider,
      Provider<AccountProvider> accountProvider,
      Provider<ContextProvider> contextProvider,
      Provider<CardListModel> cardListModelProvider) {
    this.loggerProvider = loggerProvider;
    this.accountProvider = accountProvider;
    this.contextProvider = contextProvider;
    this.cardListModelProvider = cardListModelProvider;
  }

  /**
   * Replaces whatever mCardListModel the instance already held, including the one passed to its
   * constructor.
   */
  @Override public void injectMembers(CardPinRequestPresenter instance) {
    BasePresenterMembersInjector.injectMLogger(instance, loggerProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, accountProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, contextProvider.get());
    setCardListModel(instance, cardListModelProvider.get());
  }

  /**
   * Takes four providers, one fewer than the factory, since no constructor argument is needed
   * here.
   */
  public static MembersInjector<CardPinRequestPresenter> create(
      Provider<Logger2> loggerProvider,
      Provider<AccountProvider> accountProvider,
      Provider<ContextProvider> contextProvider,
      Provider<CardListModel> cardListModelProvider) {
    return new CardPinRequestPresenterMembersInjector(loggerProvider, accountProvider, contextProvider, cardListModelProvider);
  }

  /**
   * The annotation string must name the same field that the assignment below writes.
   */
  @InjectedFieldSignature("ru.mw.cards.pinold.presenter.CardPinRequestPresenter.mCardListModel")
  public static void setCardListModel(CardPinRequestPresenter instance,
      CardListModel cardListModel) {
    // Direct write to the package-visible field with no null check.
    instance.mCardListModel = cardListModel;
  }
}
