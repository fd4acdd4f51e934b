/*
 * Holds one payment transaction as a serializable record of amounts, parties, status, flags and
 * extras. It also derives subscription state from the string map serviceExtras, recomputing it on
 * every read. chequeReady starts from the features entry "chequeReady", is null when that entry is
 * missing, and can be changed within the module.
 */
package ru.mw.common.transaction.api.model

import kotlinx.serialization.Serializable
import ru.mw.common.credit.claim.model.data.ElmevikMoneyDto

@Serializable
@Suppress("ConstructorParameterNaming", "TopLevelPropertyNaming")
data class Transaction(
    val txnId: Long,
    val personId: Long,
    val date: String,
    val errorCode: Int,
    val error: String? = null,
    val status: String,
    val type: String,
    val statusText: String,
    val trmTxnId: String,
    val account: String,
    val sum: ElmevikMoneyDto,
    val commission: ElmevikMoneyDto,
    val total: ElmevikMoneyDto,
    val provider: Provider,
    val source: Provider,
    val comment: String? = null,
    val currencyRate: Long,
    val paymentExtras: List<PaymentExtra>,
    val features: Map<String, Boolean>,
    val serviceExtras: Map<String, String>,
    val view: TransactionView,
    internal var chequeReady: Boolean? = features["chequeReady"]
) {

    @Suppress("UnsynchronizedStaticCollection")
    companion object {
        private const val C2B_SUBSCRIPTION_SUCCEED_KEY = "c2bSubscriptionSucceed"
        private const val USER_ACCEPT_C2B_SUBSCRIPTION_KEY = "userAcceptC2bSubscription"
    }

    val c2bSubscriptionInfo: C2bSubscriptionInfo
        get() {
            val c2bSubscriptionSucceed = serviceExtras[C2B_SUBSCRIPTION_SUCCEED_KEY]
            // Without the succeed key, the first flag comes from the user-accept key, where a
            // missing value or anything but "true" counts as false; the second flag is always
            // false.
            return if (c2bSubscriptionSucceed == null) {
                val userAcceptC2bSubscription = serviceExtras[USER_ACCEPT_C2B_SUBSCRIPTION_KEY] ?: "false"
                C2bSubscriptionInfo(userAcceptC2bSubscription == "true", false)
            } else {
                // The succeed key being present sets the first flag to true whatever its value, so
                // "false" gives (true, false).
                C2bSubscriptionInfo(true, c2bSubscriptionSucceed == "true")
            }
        }
}
