/*
 * Dagger factory in the card scope that supplies an AliasResultHolder from
 * CardsProvidersModule.provideAliasResultHolder; it takes no other dependencies, so get() is a
 * single module call.
 */
package app.cards.brabenor2;

import app.aliasresult.AliasResultHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata(
    "ru.mw.cards.detail.di.CardScope"
)
public final class CardServiceFactory implements Factory<AliasResultHolder> {
    private final CardsProvidersModule module;

    public CardServiceFactory(CardsProvidersModule module) {
        this.module = module;
    }

    @Override
    public AliasResultHolder get() {
        return proxyProvideCardService(module);
    }

    public static CardServiceFactory create(CardsProvidersModule module) {
        return new CardServiceFactory(module);
    }

    /**
     * Each call asks the module again, so whether the same holder comes back depends on the module
     * rather than on this factory; a null result is rejected with NullPointerException.
     */
    public static AliasResultHolder proxyProvideCardService(CardsProvidersModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideAliasResultHolder());
    }
}
