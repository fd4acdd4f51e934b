/*
 * Dagger factory for the suggest repository. Each get pulls a FeatureManager and then a suggest
 * API from their providers and passes both to the card-order module's provideSuggestModel. The
 * static provideSuggestModel also serves callers that already hold both values. A null result from
 * the module throws NullPointerException instead of being returned.
 */
package ru.mw.cards.ordering.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import com.valrilix.featuretoggle.FeatureManager;

import ru.mw.cards.ordering.suggest.api.IxvaRenApi;
import ru.mw.cards.ordering.suggest.model.IxvaRenRepository;

@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@QualifierMetadata
@DaggerGenerated
public final class SuggestModelFactory implements Factory<IxvaRenRepository> {
  private final CardOrderModule module;

  private final Provider2<FeatureManager> featureToggleProvider;

  private final Provider2<IxvaRenApi> ixvaRenApiProvider;

  public SuggestModelFactory(CardOrderModule module,
      Provider2<FeatureManager> featureToggleProvider,
      Provider2<IxvaRenApi> ixvaRenApiProvider) {
    this.module = module;
    this.featureToggleProvider = featureToggleProvider;
    this.ixvaRenApiProvider = ixvaRenApiProvider;
  }

  @Override
  public IxvaRenRepository get() {
    // Providers are resolved here rather than in the constructor, so the dependencies are fetched
    // at each call, not when the factory is built.
    return provideSuggestModel(module, featureToggleProvider.get(), ixvaRenApiProvider.get());
  }

  public static SuggestModelFactory create(CardOrderModule module,
      Provider2<FeatureManager> featureToggleProvider,
      Provider2<IxvaRenApi> ixvaRenApiProvider) {
    return new SuggestModelFactory(module, featureToggleProvider, ixvaRenApiProvider);
  }

  public static IxvaRenRepository provideSuggestModel(CardOrderModule instance,
      FeatureManager featureToggle, IxvaRenApi ixvaRenApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideSuggestModel(featureToggle, ixvaRenApi));
  }
}
