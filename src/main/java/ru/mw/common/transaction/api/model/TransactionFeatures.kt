/*
 * Holds three string keys for transaction features, two of them about c2b subscriptions.
 */
package ru.mw.common.transaction.api.model

object TransactionFeatures {
    const val CHEQUE_READY_PROPERTY = "chequeReady"
    const val C2B_SUBSCRIPTION_SUCCESS = "c2bSubscriptionSucceed"
    const val USER_ACCEPT_C2B_SUBSCRIPTION = "userAcceptC2bSubscription"
}
