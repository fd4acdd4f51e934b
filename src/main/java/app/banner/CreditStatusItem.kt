/*
 * Defines the fixed set of credit banner items (a promo, an application status and a credit
 * status), each giving the adapter a Long diff id. Status items build a default icon URL by
 * appending the status string and ".png" to the shared state-icons base. ApplicationStatus wraps
 * an ApplicationStatusCompact, while CreditStatus carries its fields directly along with display
 * settings.
 */
package app.banner

import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.status.data.api.ContractClosingReason
import ru.mw.common.credit.status.data.api.CreditStatusResponseDto
import ru.mw.common.credit.status.data.api.DeclineReason
import ru.mw.utils.ui.adapters.Diffable

sealed class CreditStatusItem : Diffable<Long> {
    companion object {

        const val banknotesIconUrl =
            "https://static.payments.example/mobile/ios/revalidatingCache/loan/banknotes_coins.png"

        const val stateIconsBaseUrl =
            "http://static.payments.example/mobile/ios/revalidatingCache/loan/state_icons/"
    }

    data class CreditPromo(
        val status: CreditStatusResponseDto,
        val promoImageUrl: String = banknotesIconUrl
    ) : CreditStatusItem() {
        /**
         * Every CreditPromo reports the same fixed id, 111, whatever its status.
         */
        override fun getDiffId() = 111L

    }

    // Модель для заявки
    data class ApplicationStatus(
        val status: ApplicationStatusCompact,
        val iconUrl: String = stateIconsBaseUrl + status.status + ".png"
    ) : CreditStatusItem() {

        /**
         * Hashes the whole compact model, so a change in any of its fields changes the id.
         */
        override fun getDiffId() = (status.hashCode()).toLong()
    }

    /**
     * The default iconUrl comes from status: for example, status "active" gives the base URL
     * followed by "active.png".
     */
    data class CreditStatus(
        val status: String,
        val userMessage: String?,
        val details: String?,
        val amount: Money?,
        val iconUrl: String = stateIconsBaseUrl + status + ".png",
        val settings: CreditStatusSettings = CreditStatusSettings(),
        val closingReason: ContractClosingReason? = null,
        val contractUid: String? = null
    ) : CreditStatusItem() {
        /**
         * Only the status string is hashed, so two items with the same status but different
         * amounts share an id.
         */
        override fun getDiffId() = (status.hashCode()).toLong()

    }

    data class CreditStatusSettings(
        val openInfoScreen: Boolean = true,
        val warningDetails: Boolean = false,
        val blueDetails: Boolean = false,
    )
    data class ApplicationStatusCompact(
            val status: String,
            val offerId: String?,
            val applicationUid: String?,
            val userMessage: String?,
            val offerUid: String?,
            val details: String?,
            val declineReason: DeclineReason? = null,
    )
}
