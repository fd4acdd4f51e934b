/*
 * Supplies the account-scoped MarketConstProvider straight from the module. It needs no other
 * inputs, so the factory holds only the module.
 */
package app.cards.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import market.MarketConstProvider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class YtServiceFactory implements Factory<MarketConstProvider> {
  private final LandaZaModule module;

  public YtServiceFactory(LandaZaModule module) {
    this.module = module;
  }

  @Override
  public MarketConstProvider get() {
    return provideInstance(module);
  }

  public static YtServiceFactory create(LandaZaModule module) {
    return new YtServiceFactory(module);
  }

  public static MarketConstProvider provideInstance(LandaZaModule module) {
    // A null return from provideMarketConstProvider raises a NullPointerException here rather than
    // reaching callers.
    return Preconditions.checkNotNullFromProvides(module.provideMarketConstProvider());
  }
}
