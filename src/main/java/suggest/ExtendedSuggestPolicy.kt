/*
 * The extended policy adds SPSR suggestions to the basic mode choice and builds the v5 ordering
 * API.
 */
package suggest

import android.accounts.Account
import ru.mw.cards.ordering.api.ApiV5
import ru.mw.cards.ordering.api.OrderingElmevikApi
import ru.mw.cards.ordering.dto.DeliveryAddressDto
import ru.mw.cards.ordering.model.CardOrderFormPresenter
import ru.mw.cards.ordering.suggest.model.data.HealthCheckSuggest

class ExtendedSuggestPolicy : SuggestPolicy {
    override fun resolveSuggestMode(
            deliveryAddressDtos: List<DeliveryAddressDto>,
            healthCheckSuggest: HealthCheckSuggest,
            conditionForSuggestsForRussianPost: () -> Boolean,
            conditionForSuggestsForSPSR: () -> Boolean
    ): CardOrderFormPresenter.LocationMode {
        return when {
            conditionForSuggestsForRussianPost.invoke() && healthCheckSuggest.isIxvaRenAvailable
            -> CardOrderFormPresenter.LocationMode.SUGGEST_ON

            // This branch is reached only if the Russian Post branch fails, so Russian Post wins
            // when both conditions hold. Example: Russian Post false, SPSR true and suggest
            // available gives SUGGEST_FOR_SPSR_ON.
            conditionForSuggestsForSPSR.invoke() && healthCheckSuggest.isIxvaRenAvailable
            -> CardOrderFormPresenter.LocationMode.SUGGEST_FOR_SPSR_ON

            // Without any working suggest option, the mode depends only on whether saved addresses
            // exist.
            deliveryAddressDtos.isEmpty()
            -> CardOrderFormPresenter.LocationMode.LOWER_REGIONS_EDIT_TEXT

            else
            -> CardOrderFormPresenter.LocationMode.LOWER_REGIONS_LIST
        }
    }

    override fun createOrderingApi(account: Account): OrderingElmevikApi = ApiV5(account)
}
