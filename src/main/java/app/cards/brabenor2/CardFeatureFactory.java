/*
 * Dagger factory in the card scope whose output type is CardActionsProvider; both get() and
 * proxyProvideCardFeature end in CardsProvidersModule.provideBrabeNorActions.
 */
package app.cards.brabenor2;

import app.di2.Provider2;

import com.valrilix.featuretoggle.FeatureManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Produces a CardActionsProvider through provideBrabeNorActions. The FeatureManager is taken from
 * its provider and handed to the module on every get(), not once at construction.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata(
    "ru.mw.cards.detail.di.CardScope"
)
public final class CardFeatureFactory implements Factory<CardActionsProvider> {
    private final CardsProvidersModule module;

    /**
     * Source of the FeatureManager argument; no FeatureManager is held between calls.
     */
    private final Provider2<FeatureManager> provider;

    public CardFeatureFactory(CardsProvidersModule module, Provider2<FeatureManager> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public CardActionsProvider get() {
        return proxyProvideCardFeature(module, provider.get());
    }

    /**
     * Only wraps the constructor and does not call the provider.
     */
    public static CardFeatureFactory create(CardsProvidersModule module, Provider2<FeatureManager> provider) {
        return new CardFeatureFactory(module, provider);
    }

    /**
     * Static path usable without a factory instance; it delegates to provideBrabeNorActions and
     * throws NullPointerException if that returns null.
     */
    public static CardActionsProvider proxyProvideCardFeature(CardsProvidersModule instance,
            FeatureManager featureManager) {
        return Preconditions.checkNotNullFromProvides(instance.provideBrabeNorActions(featureManager));
    }
}
