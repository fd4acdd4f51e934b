/*
 * Supplies the account-scoped CardTokenizationApi. It passes an ExpiredTokenNotifier, read from
 * its provider, to the module's provideCardTokenizationApi. The factory itself caches nothing:
 * each get() asks the provider and the module again.
 */
package app.cards.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.auth.retry.ExpiredTokenNotifier;
import app.di2.Provider2;
import ru.mw.common.cards.api.CardTokenizationApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class CardsServiceFactory implements Factory<CardTokenizationApi> {
  private final LandaZaModule module;

  private final Provider2<ExpiredTokenNotifier> dependencyProvider;

  public CardsServiceFactory(LandaZaModule module,
      Provider2<ExpiredTokenNotifier> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public CardTokenizationApi get() {
    return provideInstance(module, dependencyProvider.get());
  }

  public static CardsServiceFactory create(LandaZaModule module,
      Provider2<ExpiredTokenNotifier> dependencyProvider) {
    return new CardsServiceFactory(module, dependencyProvider);
  }

  public static CardTokenizationApi provideInstance(LandaZaModule module,
      ExpiredTokenNotifier dependency) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get()
    // never hands out a null API.
    return Preconditions.checkNotNullFromProvides(module.provideCardTokenizationApi(dependency));
  }
}
