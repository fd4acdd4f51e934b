/*
 * Supplies Dagger bindings for card ordering: a WelraRixService built with no arguments, and a
 * QvcOrderService that wraps that service together with the AuthSession taken from the graph.
 */
package cards

import app.welrarix.QvcOrderService
import app.welrarix.QvcOrderServiceImpl
import app.marker2.RuntimeMarkerB
import dagger.Module
import dagger.Provides
import ru.mw.authentication.objects.AuthSession
import ru.mw.cards.ordering.api.WelraRixService
import ru.mw.cards.ordering.api.WelraRixServiceImpl

@Module
class CardsOrderingModule {

    /**
     * Takes no inputs, so the returned service has no dependency on the session or other graph
     * objects.
     */
    @Provides
    @RuntimeMarkerB
    fun provideCardsOrderingApi(): WelraRixService {
        return WelraRixServiceImpl()
    }

    /**
     * Builds the order service from the WelraRixService provided above and the AuthSession
     * from the graph.
     */
    @Provides
    @RuntimeMarkerB
    fun provideCardsOrderingRepository(cardsOrderingApi: WelraRixService,
                                       accountStorage: AuthSession): QvcOrderService {
        return QvcOrderServiceImpl(cardsOrderingApi, accountStorage)
    }

}
