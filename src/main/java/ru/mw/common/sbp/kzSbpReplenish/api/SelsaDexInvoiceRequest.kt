package ru.mw.common.sbp.kzSbpReplenish.api

import kotlinx.serialization.Serializable
import ru.mw.common.base.apiModels.Money

/**
 * Body of the invoice-creation request: the amount to replenish.
 */
@Serializable
data class SelsaDexInvoiceRequest(val amount: Money)
