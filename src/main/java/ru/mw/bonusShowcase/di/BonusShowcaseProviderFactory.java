/*
 * Dagger factory returning the BonusShowcaseApi from BonusShowcaseApiModule.provideBonusApi; it
 * needs nothing but the module, and proxyProvide throws if the module returns null.
 */
package ru.mw.bonusShowcase.di;

import bonus.api.BonusShowcaseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * This ScopeMetadata names no scope, unlike the account-scoped factories alongside it.
 */
@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BonusShowcaseProviderFactory implements Factory<BonusShowcaseApi> {
    private final BonusShowcaseApiModule module;

    public BonusShowcaseProviderFactory(BonusShowcaseApiModule module) {
        this.module = module;
    }

    @Override
    public BonusShowcaseApi get() {
        return proxyProvide(module);
    }

    public static BonusShowcaseProviderFactory create(BonusShowcaseApiModule module) {
        return new BonusShowcaseProviderFactory(module);
    }

    public static BonusShowcaseApi proxyProvide(BonusShowcaseApiModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideBonusApi());
    }
}
