/*
 * Builds CardListModel instances for dependency injection from four providers of its constructor
 * arguments. The providers are stored at construction and queried only when get is called, so each
 * get asks every provider for an instance and creates a new model. create and the constructor are
 * equivalent entry points, and newCardListModel is the one construction path used by get.
 */
package ru.mw.cards.list.model;

import ru.mw.cards.list.api.CardsApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.identification.api.status.IdentificationApi;

@ScopeMetadata("ru.mw.cards.detail.di.CardScope")
@QualifierMetadata
@DaggerGenerated
public final class CardListModelFactory implements Factory<CardListModel> {
  private final Provider2<CardsApi> cardsApi;

  private final Provider2<CardListInteractor> repository;

  private final Provider2<IdentificationApi> identificationApi;

  private final Provider2<AuthSession> session;

  public CardListModelFactory(
      Provider2<CardsApi> cardsApi,
      Provider2<CardListInteractor> repository,
      Provider2<IdentificationApi> identificationApi,
      Provider2<AuthSession> session) {  
    this.cardsApi = cardsApi;
    this.repository = repository;
    this.identificationApi = identificationApi;
    this.session = session;
  }

  @Override
  public CardListModel get() {  
    // Arguments follow the model constructor's order: cards API, interactor, identification API,
    // session.
    return newCardListModel(cardsApi.get(), repository.get(), identificationApi.get(), session.get());
  }

  /**
   * Same as calling the constructor; no caching or validation of the providers.
   */
  public static CardListModelFactory create(
      Provider2<CardsApi> cardsApi,
      Provider2<CardListInteractor> repository,
      Provider2<IdentificationApi> identificationApi,
      Provider2<AuthSession> session) {  
    return new CardListModelFactory(cardsApi, repository, identificationApi, session);
  }

  public static CardListModel newCardListModel(CardsApi cardsApi, CardListInteractor repository, IdentificationApi identificationApi, AuthSession session) {  
    return new CardListModel(cardsApi, repository, identificationApi, session);
  }
}
