/*
 * Supplies new LandeNexFinalScreenModel instances from one shared, stateless factory.
 * getInstance() returns the single holder-owned factory, and each get() calls the no-argument
 * constructor again, so the empty ScopeMetadata leaves the model unscoped.
 */
package ru.mw.cards.rename.result.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LandeNexFinalScreenModelFactory
implements Factory<LandeNexFinalScreenModel> {
    public static LandeNexFinalScreenModelFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static LandeNexFinalScreenModel newInstance() {
        return new LandeNexFinalScreenModel();
    }

    @Override
    public LandeNexFinalScreenModel get() {
        return LandeNexFinalScreenModelFactory.newInstance();
    }

    // Holds the shared factory, created on first use.
    private static final class InstanceHolder {
        private static final LandeNexFinalScreenModelFactory INSTANCE = new LandeNexFinalScreenModelFactory();
    }

}
