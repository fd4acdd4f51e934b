/*
 * Serializable pairing of an account id with a payment type string.
 */
package ru.mw.common.elmevik

import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethod(val accountId: String, val type: String)
