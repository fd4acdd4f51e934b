/*
 * Keeps the last loaded payment history in memory; null until assigned.
 */
package ru.mw.history.model.cache

import ru.mw.history.model.PaymentHistoryModel

class HistoryCache {
    var history: PaymentHistoryModel.History? = null
}
