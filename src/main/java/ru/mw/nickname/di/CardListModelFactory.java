/*
 * Supplies CardListModel by handing a cards API, a card list interactor, an identification API and
 * an auth session to NicknameModule.provideCardListModel. get() resolves all four providers on
 * each call and then delegates to the static provideCardListModel, which a caller that already
 * holds the objects can call directly. The ProfileScope annotation is recorded only as metadata;
 * nothing here caches the model.
 */
package ru.mw.nickname.di;

import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import ru.mw.cards.list.api.CardsApi;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.cards.list.model.CardListInteractor;
import ru.mw.cards.list.model.CardListModel;
import ru.mw.identification.api.status.IdentificationApi;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ProfileScope")
public final class CardListModelFactory implements Factory<CardListModel> {
  private final NicknameModule module;

  private final Provider2<CardsApi> cardsApiProvider;

  private final Provider2<CardListInteractor> cardListInteractorProvider;

  private final Provider2<IdentificationApi> identificationApiProvider;

  private final Provider2<AuthSession> authSessionProvider;

  public CardListModelFactory(NicknameModule module, Provider2<CardsApi> cardsApiProvider,
      Provider2<CardListInteractor> cardListInteractorProvider,
      Provider2<IdentificationApi> identificationApiProvider,
      Provider2<AuthSession> authSessionProvider) {
    this.module = module;
    this.cardsApiProvider = cardsApiProvider;
    this.cardListInteractorProvider = cardListInteractorProvider;
    this.identificationApiProvider = identificationApiProvider;
    this.authSessionProvider = authSessionProvider;
  }

  public static CardListModelFactory create(NicknameModule module,
      Provider2<CardsApi> cardsApiProvider,
      Provider2<CardListInteractor> cardListInteractorProvider,
      Provider2<IdentificationApi> identificationApiProvider,
      Provider2<AuthSession> authSessionProvider) {
    return new CardListModelFactory(module, cardsApiProvider, cardListInteractorProvider, identificationApiProvider, authSessionProvider);
  }

  @Override
  public CardListModel get() {
    // Providers are read in parameter order, so a provider that throws stops the call before the
    // later providers run and before the module method is reached.
    return provideCardListModel(module, cardsApiProvider.get(), cardListInteractorProvider.get(), identificationApiProvider.get(), authSessionProvider.get());
  }

  public static CardListModel provideCardListModel(NicknameModule module, CardsApi cardsApi,
      CardListInteractor cardListInteractor,
      IdentificationApi identificationApi, AuthSession authSession) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a null CardListModel never leaves this factory; null inputs are not checked.
    return Preconditions.checkNotNullFromProvides(module.provideCardListModel(cardsApi, cardListInteractor, identificationApi, authSession));
  }
}
