/*
 * Dagger-style factory that produces a CardListInteractor by pulling a CardsApi, a WalletConfigApi
 * and an AuthSession from providers and handing them to NetworkModule.provideCardRepository. It
 * keeps no instance itself, so each get call asks every provider again and reruns the module
 * method.
 */
package ru.mw.cards.list.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.cards.list.api.CardsApi;
import app.config.api.WalletConfigApi;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.cards.list.model.CardListInteractor;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata(
    "ru.mw.authentication.di.scopes.AccountScope"
)
public final class CardRepositoryFactory implements Factory<CardListInteractor> {
  private final NetworkModule module;

  private final Provider<CardsApi> apiProvider;

  private final Provider<WalletConfigApi> settingsProvider;

  private final Provider<AuthSession> accountProvider;

  public CardRepositoryFactory(NetworkModule module, Provider<CardsApi> apiProvider,
      Provider<WalletConfigApi> settingsProvider, Provider<AuthSession> accountProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.settingsProvider = settingsProvider;
    this.accountProvider = accountProvider;
  }

  public static CardRepositoryFactory create(NetworkModule module, Provider<CardsApi> apiProvider,
      Provider<WalletConfigApi> settingsProvider, Provider<AuthSession> accountProvider) {
    return new CardRepositoryFactory(module, apiProvider, settingsProvider, accountProvider);
  }

  /**
   * Throws NullPointerException through checkNotNullFromProvides if the module returns null.
   */
  public static CardListInteractor proxyProvideCardRepository(NetworkModule instance, CardsApi api,
      WalletConfigApi settings, AuthSession account) {
    return Preconditions.checkNotNullFromProvides(instance.provideCardRepository(api, settings, account));
  }

  @Override
  public CardListInteractor get() {
    // The provider order matches the module method's parameters: api, settings, account.
    return proxyProvideCardRepository(module, apiProvider.get(), settingsProvider.get(), accountProvider.get());
  }
}
