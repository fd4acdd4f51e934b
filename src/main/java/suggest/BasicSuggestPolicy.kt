/*
 * The default suggest policy picks the address input mode for the card order form and builds the
 * v4 ordering API.
 */
package suggest

import android.accounts.Account
import ru.mw.cards.ordering.api.ApiV4
import ru.mw.cards.ordering.api.OrderingElmevikApi
import ru.mw.cards.ordering.dto.DeliveryAddressDto
import ru.mw.cards.ordering.model.CardOrderFormPresenter
import ru.mw.cards.ordering.suggest.model.data.HealthCheckSuggest

class BasicSuggestPolicy : SuggestPolicy {
    override fun resolveSuggestMode(
            deliveryAddressDtos: List<DeliveryAddressDto>,
            healthCheckSuggest: HealthCheckSuggest,
            conditionForSuggestsForRussianPost: () -> Boolean,
            conditionForSuggestsForSPSR: () -> Boolean
    ): CardOrderFormPresenter.LocationMode {
        // The first matching branch wins, and the SPSR condition is never invoked here. Example:
        // Russian Post condition true, suggest unavailable and no saved addresses gives
        // LOWER_REGIONS_EDIT_TEXT.
        return when {
            // The condition lambda runs first; when it returns false, the health check flag is not
            // read.
            conditionForSuggestsForRussianPost.invoke() && healthCheckSuggest.isIxvaRenAvailable
            -> CardOrderFormPresenter.LocationMode.SUGGEST_ON

            deliveryAddressDtos.isEmpty()
            -> CardOrderFormPresenter.LocationMode.LOWER_REGIONS_EDIT_TEXT

            else
            -> CardOrderFormPresenter.LocationMode.LOWER_REGIONS_LIST
        }
    }

    override fun createOrderingApi(account: Account): OrderingElmevikApi = ApiV4(account)
}
