/*
 * Constant string keys for pos and payment IDs and error details.
 */
package ru.mw.pelnelin.util

object ExtraKeys {

    const val POS_UID = "posUid"

    const val PAYMENT_UID = "paymentUid"

    const val ERROR_TYPE = "errorType"

    const val ERROR_MESSAGE = "errorMessage"

}
