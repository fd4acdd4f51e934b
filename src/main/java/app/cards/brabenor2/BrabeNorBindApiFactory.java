/*
 * Dagger factory for BrabeNorBindApi in the card scope: get() pulls an ExpiredTokenNotifier from
 * its provider and passes it to CardsProvidersModule.provideBrabeNorBindApi, rejecting a null
 * result.
 */
package app.cards.brabenor2;

import app.auth.retry.ExpiredTokenNotifier;
import app.di2.Provider2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.common.cards.brabeNor.api.BrabeNorBindApi;

/**
 * Supplies BrabeNorBindApi built with the expired-token notifier. Like the other card factories,
 * it keeps only the module and the provider, so each get() goes through the module again.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata(
    "ru.mw.cards.detail.di.CardScope"
)
public final class BrabeNorBindApiFactory implements Factory<BrabeNorBindApi> {
    private final CardsProvidersModule module;

    /**
     * Supplies the notifier argument for provideBrabeNorBindApi and is read once per get() call.
     */
    private final Provider2<ExpiredTokenNotifier> provider;

    public BrabeNorBindApiFactory(CardsProvidersModule module, Provider2<ExpiredTokenNotifier> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public BrabeNorBindApi get() {
        return proxyProvideBrabeNorBindApi(module, provider.get());
    }

    /**
     * Equivalent to the constructor; nothing is resolved until get() runs.
     */
    public static BrabeNorBindApiFactory create(CardsProvidersModule module, Provider2<ExpiredTokenNotifier> provider) {
        return new BrabeNorBindApiFactory(module, provider);
    }

    /**
     * Also callable directly with a module and a notifier; checkNotNullFromProvides throws
     * NullPointerException if the module method returns null.
     */
    public static BrabeNorBindApi proxyProvideBrabeNorBindApi(CardsProvidersModule instance, ExpiredTokenNotifier expiredTokenNotifier) {
        return Preconditions.checkNotNullFromProvides(instance.provideBrabeNorBindApi(expiredTokenNotifier));
    }
}
