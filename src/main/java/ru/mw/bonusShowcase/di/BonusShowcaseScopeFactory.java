/*
 * Dagger factory supplying a BonusFaqModel from BonusFaqModule.provideBonusFaqModel, given a
 * WalletConfigApi. It is tagged with BonusShowcaseScope rather than the account scope. get fetches
 * the config API and passes it to proxyProvide, which throws on a null result.
 */
package ru.mw.bonusShowcase.di;

import app.config.api.WalletConfigApi;
import app.di2.Provider2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.bonusShowcase.model.BonusFaqModel;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.bonusShowcase.di.BonusShowcaseScope")
public final class BonusShowcaseScopeFactory implements Factory<BonusFaqModel> {
    private final BonusFaqModule module;

    private final Provider2<WalletConfigApi> provider;

    public BonusShowcaseScopeFactory(BonusFaqModule module, Provider2<WalletConfigApi> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public BonusFaqModel get() {
        // The WalletConfigApi is fetched from its provider on each get call.
        return proxyProvide(module, provider.get());
    }

    public static BonusShowcaseScopeFactory create(
            BonusFaqModule module,
            Provider2<WalletConfigApi> provider
    ) {
        return new BonusShowcaseScopeFactory(module, provider);
    }

    public static BonusFaqModel proxyProvide(
            BonusFaqModule instance,
            WalletConfigApi walletConfigApi
    ) {
        return Preconditions.checkNotNullFromProvides(instance.provideBonusFaqModel(walletConfigApi));
    }
}
