/*
 * Dagger factory that builds a BonusModel by calling BonusShowcaseApiModule.provideBonusModel with
 * a BonusShowcaseApi and the AuthSession. get reads both providers and defers to proxyProvide,
 * where checkNotNullFromProvides throws on a null result. create is the static entry point that
 * constructs the factory.
 */
package ru.mw.bonusShowcase.di;

import bonus.api.BonusShowcaseApi;

import app.di2.Provider2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.bonusShowcase.model.BonusModel;

import ru.mw.authentication.objects.AuthSession;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class BonusShowcaseComponentFactory implements Factory<BonusModel> {
    private final BonusShowcaseApiModule module;

    private final Provider2<BonusShowcaseApi> showcaseProvider;

    private final Provider2<AuthSession> accountProvider;

    public BonusShowcaseComponentFactory(
            BonusShowcaseApiModule module,
            Provider2<BonusShowcaseApi> showcaseProvider,
            Provider2<AuthSession> accountProvider
    ) {
        this.module = module;
        this.showcaseProvider = showcaseProvider;
        this.accountProvider = accountProvider;
    }

    @Override
    public BonusModel get() {
        // The showcase provider is read first, then the session provider, on every get; this
        // factory keeps no instance of its own, so reuse depends on the providers' scoping.
        return proxyProvide(module, showcaseProvider.get(), accountProvider.get());
    }

    public static BonusModel proxyProvide(
            BonusShowcaseApiModule instance,
            BonusShowcaseApi showcase,
            AuthSession object
    ) {
        return Preconditions.checkNotNullFromProvides(instance.provideBonusModel(showcase, object));
    }

    public static BonusShowcaseComponentFactory create(
            BonusShowcaseApiModule module,
            Provider2<BonusShowcaseApi> showcaseProvider,
            Provider2<AuthSession> accountProvider
    ) {
        return new BonusShowcaseComponentFactory(module, showcaseProvider, accountProvider);
    }
}
