/*
 * Dagger module that builds the priority repository from the profile API, the card list
 * interactor, an observable of tariff costs and the auth session, passing each one as a named
 * argument.
 */
package app.di.cards

import app.marker2.RuntimeMarkerA
import app.profile.ProfileApi
import dagger.Module
import dagger.Provides
import io.reactivex.Observable
import ru.mw.authentication.objects.AuthSession
import ru.mw.cards.list.model.CardListInteractor
import ru.mw.priority.PriorityRepository
import ru.mw.repositories.api.TariffsApi

/**
 * Module that provides the [app.priority.PriorityRepository] implementation.
 */
@Module
internal class PriorityModule {

    /**
     * The concrete ru.mw.priority class is handed to the graph under the
     * app.priority.PriorityRepository type.
     */
    @RuntimeMarkerA
    @Provides
    fun providePresenter(api: ProfileApi,
                         cardList: CardListInteractor,
                         tariffsCost: Observable<TariffsApi.TariffsCost>,
                         accountStorage: AuthSession
    ): app.priority.PriorityRepository {
        return PriorityRepository(
                api = api,
                cardList = cardList,
                tariffsCost = tariffsCost,
                accountStorage = accountStorage
        )
    }
}
