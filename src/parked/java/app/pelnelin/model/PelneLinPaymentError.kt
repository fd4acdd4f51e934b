package app.pelnelin.model

import ibox.pro.sdk.external.k_2

/**
 * Pairs the SDK error value with an optional message, which may be null.
 */
data class PelneLinPaymentError(
    val error: k_2.d_2,
    val errorMessage: String?
)
