/*
 * Contract for reading the mapped credit status; a caller that omits forceUpdate always gets a
 * fresh fetch.
 */
package ru.mw.common.credit.status.data

import ru.mw.common.credit.status.data.api.CreditStatusResponseDto

interface CreditStatusRepository {
    suspend fun status(forceUpdate: Boolean = true): CreditStatusResponseDto
}
