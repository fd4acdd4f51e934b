/*
 * Dagger factory for a PriorityRepository in the account scope, combining a ProfileApi, a
 * CardListInteractor, an Observable of tariff costs and an AuthSession. Each get() resolves all
 * four providers left to right and passes them in that order to the module's providePresenter
 * through the static provideCardsModel. A null from the module is turned into an exception by
 * checkNotNullFromProvides. The static create and provideCardsModel let callers build the factory
 * or invoke the module without one.
 */
package app.di.cards;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import app.priority.PriorityRepository;

import app.profile.ProfileApi;

import io.reactivex.Observable;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.cards.list.model.CardListInteractor;
import ru.mw.repositories.api.TariffsApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class CardsModelFactory implements Factory<PriorityRepository> {
    private final PriorityModule module;

    /**
     * Supplies the first argument to providePresenter.
     */
    private final Provider2<ProfileApi> cardsDataProvider;

    /**
     * Supplies the card list interactor, the second argument to providePresenter.
     */
    private final Provider2<CardListInteractor> cardListProvider;

    /**
     * Supplies the Observable wrapper itself, not an already resolved TariffsCost value.
     */
    private final Provider2<Observable<TariffsApi.TariffsCost>> repositoryProvider;

    /**
     * Supplies the session, always passed last to providePresenter.
     */
    private final Provider2<AuthSession> accountProvider;

    /**
     * Only stores the module and providers; none is resolved here, so building the factory does
     * not touch the profile API, card list, tariffs or session.
     */
    public CardsModelFactory(PriorityModule module, Provider2<ProfileApi> cardsDataProvider, Provider2<CardListInteractor> cardListProvider, Provider2<Observable<TariffsApi.TariffsCost>> repositoryProvider, Provider2<AuthSession> accountProvider) {
        this.module = module;
        this.cardsDataProvider = cardsDataProvider;
        this.cardListProvider = cardListProvider;
        this.repositoryProvider = repositoryProvider;
        this.accountProvider = accountProvider;
    }

    @Override
    public PriorityRepository get() {
        // Nothing is cached between calls: every get() resolves all four providers again and asks
        // the module for a new repository, whatever the module then chooses to return.
        return provideCardsModel(module, cardsDataProvider.get(), cardListProvider.get(), repositoryProvider.get(), accountProvider.get());
    }

    public static CardsModelFactory create(PriorityModule module, Provider2<ProfileApi> cardsDataProvider, Provider2<CardListInteractor> cardListProvider, Provider2<Observable<TariffsApi.TariffsCost>> repositoryProvider, Provider2<AuthSession> accountProvider) {
        return new CardsModelFactory(module, cardsDataProvider, cardListProvider, repositoryProvider, accountProvider);
    }

    /**
     * Arguments go to providePresenter in the same order; the result passes through Preconditions.f before
     * returning.
     */
    public static PriorityRepository provideCardsModel(PriorityModule instance, ProfileApi cardsData, CardListInteractor cardList, Observable<TariffsApi.TariffsCost> repository, AuthSession account) {
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(cardsData, cardList, repository, account));
    }
}
