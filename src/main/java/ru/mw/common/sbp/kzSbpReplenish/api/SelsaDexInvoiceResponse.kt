package ru.mw.common.sbp.kzSbpReplenish.api

import kotlinx.serialization.Serializable

/**
 * The created invoice: the address the user is sent to for paying it.
 */
@Serializable
data class SelsaDexInvoiceResponse(val payUrl: String)
