/*
 * Abstracts fetching the credit status as a single-value Rx stream.
 */
package ru.mw.credit.data

import io.reactivex.Single
import ru.mw.common.credit.status.data.api.CreditStatusResponseDto

interface CreditStatusModel {
    fun getStatus() : Single<CreditStatusResponseDto>
}
