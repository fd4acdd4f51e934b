/*
 * Serializable record pairing a legal entity id with a merchant name.
 */
package ru.mw.common.sbp.c2bSubscriptionsList.api.model

import kotlinx.serialization.Serializable

@Serializable
data class SbpC2bSubscription(
    val legalEntityId: String,
    val merchantName: String
)
