/*
 * Holds three compile-time string constants, one per qrc type.
 */
package ru.mw.common.sbp.c2bGetPayment.common

object QrcType {
    const val DYNAMIC = "dynamic"
    const val STATIC = "static"
    const val SUBSCRIPTION = "subscription"
}
