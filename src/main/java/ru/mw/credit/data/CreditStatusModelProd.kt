/*
 * Production credit status source that bridges the repository's coroutine call into Rx.
 */
package ru.mw.credit.data

import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.common.credit.status.data.api.CreditStatusResponseDto

class CreditStatusModelProd(
    val repository: CreditStatusRepository
) : CreditStatusModel {
    /**
     * rxSingle calls repository.status() on subscription and emits either its result or the error
     * it throws.
     */
    override fun getStatus(): Single<CreditStatusResponseDto> = rxSingle {
        repository.status()
    }
}
