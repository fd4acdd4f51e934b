/*
 * Dagger factory for SuggestPolicy. On each get it fetches the FeatureManager from its provider
 * and calls the module's provideOrderApi, which looks the policy up in the feature manager. A null
 * lookup result becomes an exception from checkNotNullFromProvides instead of being injected.
 */
package ru.mw.cards.ordering.model;

import com.valrilix.featuretoggle.FeatureManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import suggest.SuggestPolicy;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class CardOrderModuleProvideApiFactory implements Factory<SuggestPolicy> {
    private final CardOrderModule module;
    private final Provider2<FeatureManager> featureToggleProvider;

    public CardOrderModuleProvideApiFactory(CardOrderModule cardOrderModule, Provider2<FeatureManager> provider2) {
        this.module = cardOrderModule;
        this.featureToggleProvider = provider2;
    }

    public static CardOrderModuleProvideApiFactory create(CardOrderModule cardOrderModule, Provider2<FeatureManager> provider2) {
        return new CardOrderModuleProvideApiFactory(cardOrderModule, provider2);
    }

    public static SuggestPolicy provideApi(CardOrderModule cardOrderModule, FeatureManager featureManager) {
        return Preconditions.checkNotNullFromProvides(cardOrderModule.provideOrderApi(featureManager));
    }

    @Override
    public SuggestPolicy get() {
        // Nothing is cached here, so every get repeats the feature-manager lookup.
        return provideApi(module, featureToggleProvider.get());
    }
}
