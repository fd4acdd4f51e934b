/*
 * Dagger factory that makes a LandaZaFeatureProvider from the LandaZaModel its provider supplies;
 * get() reads the provider and hands the model to newFeature(), which holds the only constructor
 * call, while create() just wraps a provider in a new factory.
 */
package ru.mw.cards.landaZa.feature;

import app.di2.Provider2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.landaza.model.LandaZaModel;

/**
 * No scope is declared, so every get() builds a new LandaZaFeatureProvider from whatever model the
 * provider returns at that moment.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LandaZaFeatureFactory implements Factory<LandaZaFeatureProvider> {
    /**
     * Read once per get(), never at construction time.
     */
    private final Provider2<LandaZaModel> modelProvider;

    public LandaZaFeatureFactory(Provider2<LandaZaModel> provider2) {
        this.modelProvider = provider2;
    }

    @Override
    public LandaZaFeatureProvider get() {
        return newFeature(this.modelProvider.get());
    }

    public static LandaZaFeatureFactory create(Provider2<LandaZaModel> provider2) {
        return new LandaZaFeatureFactory(provider2);
    }

    public static LandaZaFeatureProvider newFeature(LandaZaModel landaZaModel) {
        return new LandaZaFeatureProvider(landaZaModel);
    }
}
