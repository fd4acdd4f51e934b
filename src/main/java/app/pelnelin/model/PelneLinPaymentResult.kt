/*
 * Holds the acquirer's payment id together with its invoice id.
 */
package app.pelnelin.model

data class PelneLinPaymentResult(
    val acquirerPaymentId: String,
    val invoiceId: String
)
