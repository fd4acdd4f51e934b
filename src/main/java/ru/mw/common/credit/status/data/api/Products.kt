/*
 * Holds product name constants; its only one, PAYDAY_LOAN, is a compile-time string.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.Serializable

@Serializable
object Products {
    const val PAYDAY_LOAN = "PAYDAY_LOAN"
}
