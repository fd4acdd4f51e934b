/*
 * Dagger-style factory that builds a CardListModel by pulling a CardsApi, a CardListInteractor, an
 * IdentificationApi and an AuthSession from their providers and passing them to
 * CardModule.provideCardList. The factory stores no instance, so each get call runs all four
 * providers and the module method again.
 */
package ru.mw.cards.list.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.cards.list.api.CardsApi;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.cards.list.model.CardListInteractor;
import ru.mw.cards.list.model.CardListModel;
import ru.mw.identification.api.status.IdentificationApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata(
    "ru.mw.cards.detail.di.CardScope"
)
public final class CardListModelFactory implements Factory<CardListModel> {
  private final CardModule module;

  private final Provider<CardsApi> apiProvider;

  private final Provider<CardListInteractor> repositoryProvider;

  private final Provider<IdentificationApi> identificationApiProvider;

  private final Provider<AuthSession> accountProvider;

  /**
   * Keeps the module and the four providers; none of them is called until get.
   */
  public CardListModelFactory(CardModule module, Provider<CardsApi> apiProvider,
      Provider<CardListInteractor> repositoryProvider,
      Provider<IdentificationApi> identificationApiProvider,
      Provider<AuthSession> accountProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.repositoryProvider = repositoryProvider;
    this.identificationApiProvider = identificationApiProvider;
    this.accountProvider = accountProvider;
  }

  public static CardListModelFactory create(CardModule module, Provider<CardsApi> apiProvider,
      Provider<CardListInteractor> repositoryProvider,
      Provider<IdentificationApi> identificationApiProvider,
      Provider<AuthSession> accountProvider) {
    return new CardListModelFactory(module, apiProvider, repositoryProvider, identificationApiProvider, accountProvider);
  }

  /**
   * Calls the module directly; checkNotNullFromProvides throws NullPointerException if the
   * provides method returns null.
   */
  public static CardListModel proxyProvideCardList(CardModule instance, CardsApi api,
      CardListInteractor repository, IdentificationApi identificationApi, AuthSession account) {
    return Preconditions.checkNotNullFromProvides(instance.provideCardList(api, repository, identificationApi, account));
  }

  @Override
  public CardListModel get() {
    // Providers are read in the order of the module method's parameters: api, repository,
    // identification API, account.
    return proxyProvideCardList(module, apiProvider.get(), repositoryProvider.get(), identificationApiProvider.get(), accountProvider.get());
  }
}
