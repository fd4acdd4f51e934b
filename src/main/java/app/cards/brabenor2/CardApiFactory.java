/*
 * Dagger factory for CardListApi in the card scope: each get() reads an ExpiredTokenNotifier from
 * the provider and hands it to CardsProvidersModule.provideCardsApi.
 */
package app.cards.brabenor2;

import app.auth.retry.ExpiredTokenNotifier;
import app.di2.Provider2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.common.cards.api.CardListApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata(
    "ru.mw.cards.detail.di.CardScope"
)
public final class CardApiFactory implements Factory<CardListApi> {
    private final CardsProvidersModule module;

    /**
     * Resolved anew on every get(); the factory caches neither the notifier nor the built API.
     */
    private final Provider2<ExpiredTokenNotifier> provider;

    public CardApiFactory(CardsProvidersModule module, Provider2<ExpiredTokenNotifier> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public CardListApi get() {
        return proxyProvideCardApi(module, provider.get());
    }

    public static CardApiFactory create(CardsProvidersModule module, Provider2<ExpiredTokenNotifier> provider) {
        return new CardApiFactory(module, provider);
    }

    /**
     * The module method is provideCardsApi, not provideCardApi; a null from it makes
     * checkNotNullFromProvides throw NullPointerException.
     */
    public static CardListApi proxyProvideCardApi(CardsProvidersModule instance, ExpiredTokenNotifier expiredTokenNotifier) {
        return Preconditions.checkNotNullFromProvides(instance.provideCardsApi(expiredTokenNotifier));
    }
}
