package commissionapi

import commission.CommissionTextResponseDto
import retrofit2.http.GET
import rx.Observable

/**
 * Edge API of the payment form's notice texts, which CommissionTermsUpdater loads whenever the
 * form's provider changes.
 */
interface EdgeApi {

    @GET("payment-notices/v1/texts")
    fun getCommissionTexts(): Observable<List<CommissionTextResponseDto>>
}
