package ru.mw.common.sbp.kzSbpReplenish.api

import ru.mw.common.base.apiModels.Money

/**
 * Creates an invoice for replenishing the wallet of the given person by the given amount; the
 * answer carries the address where it is paid.
 */
interface SelsaDexInvoiceRepository {
    suspend fun createInvoice(personId: String, amount: Money): SelsaDexInvoiceResponse
}
