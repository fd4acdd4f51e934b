package app.pelnelin.model

import ibox.pro.sdk.external.PaymentController

/**
 * Pairs the SDK error value with an optional message, which may be null.
 */
data class PelneLinPaymentError(
    val error: PaymentController.ErrorCode,
    val errorMessage: String?
)
