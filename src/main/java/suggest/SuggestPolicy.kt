/*
 * The contract for an address policy in card ordering: choose a location mode and create the
 * ordering API for an account.
 */
package suggest

import android.accounts.Account
import ru.mw.cards.ordering.api.OrderingElmevikApi
import ru.mw.cards.ordering.dto.DeliveryAddressDto
import ru.mw.cards.ordering.model.CardOrderFormPresenter
import ru.mw.cards.ordering.suggest.model.data.HealthCheckSuggest

interface SuggestPolicy {
    /**
     * The carrier conditions are lambdas, so an implementation evaluates only the ones its
     * branches reach.
     */
    fun resolveSuggestMode(
            deliveryAddressDtos: List<DeliveryAddressDto>,
            healthCheckSuggest: HealthCheckSuggest,
            conditionForSuggestsForRussianPost: () -> Boolean,
            conditionForSuggestsForSPSR: () -> Boolean
    ): CardOrderFormPresenter.LocationMode

    fun createOrderingApi(account: Account): OrderingElmevikApi
}
