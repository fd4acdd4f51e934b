/*
 * Four string constants in a companion object, naming payment method kinds.
 */
package ru.mw.analytics.event

class PaymentMethods {

    companion object {
        const val AUTHORIZATION = "authorization"

        const val TRANSACTION = "transaction"

        const val VIRTUAL = "virtual"

        const val PLASTIK = "plastik"
    }
}
