package app.di.cards

import app.marker2.RuntimeMarkerA
import app.priority.PriorityApi
import app.profile.ProfileApi
import dagger.Module
import dagger.Provides
import io.reactivex.RxMerger
import ru.mw.authentication.objects.AuthSession
import ru.mw.cards.list.model.CardListInteractor
import ru.mw.priority.PriorityRepository
import ru.mw.repositories.api.TariffsApi

/**
 * Module that provides the [PriorityApi] implementation.
 */
@Module
internal class PriorityModule {

    @RuntimeMarkerA
    @Provides
    fun providePresenter(api: ProfileApi,
                         cardList: CardListInteractor,
                         tariffsCost: RxMerger<TariffsApi.TariffsCost>,
                         accountStorage: AuthSession
    ): PriorityApi {
        // Binds PriorityRepository as PriorityApi. Callers see only the interface, so the
        // implementation changes here alone.
        return PriorityRepository(
                api = api,
                cardList = cardList,
                tariffsCost = tariffsCost,
                accountStorage = accountStorage
        )
    }
}
