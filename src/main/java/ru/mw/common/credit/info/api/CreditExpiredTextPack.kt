/*
 * Serializable holder whose single text field serializes under the key credit_expired_text.
 */
package ru.mw.common.credit.info.api

import kotlinx.serialization.Serializable

@Serializable
data class CreditExpiredTextPack(val credit_expired_text: String)
