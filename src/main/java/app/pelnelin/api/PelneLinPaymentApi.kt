/*
 * Retrofit interface for payments at one point of sale: reading a payment, initiating it,
 * attaching acquirer data and calculating a commission. Every call is keyed by the point of sale
 * ID, and the payment calls are also keyed by a payment ID that the caller supplies. Each call
 * returns an RxJava Observable of the response DTO.
 */
package app.pelnelin.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import io.reactivex.Observable
import ru.mw.pelnelin.data.entity.CalculateCommissionDTO
import ru.mw.pelnelin.data.entity.CommissionDTO
import ru.mw.pelnelin.data.entity.InitiatePaymentRequestDTO
import ru.mw.pelnelin.data.entity.PaymentDTO
import ru.mw.pelnelin.data.entity.PutAcquirerDataRequestDTO

interface PelneLinPaymentApi {

    @GET("/payin-pelnelin-qw-refill/v1/pos/{posUid}/payments/{paymentUid}")
    fun getPayment(
        @Path("posUid") posId: String,
        @Path("paymentUid") paymentUid: String
    ): Observable<PaymentDTO>

    @PUT("/payin-pelnelin-qw-refill/v1/pos/{posUid}/payments/{paymentUid}/acquirer-data")
    fun putAcquirerData(
        @Path("posUid") posId: String,
        @Path("paymentUid") paymentUid: String,
        @Body request: PutAcquirerDataRequestDTO
    ): Observable<PaymentDTO>

    /**
     * Uses the same path as getPayment but with PUT, so the caller chooses the payment UID when
     * initiating rather than receiving one from the server.
     */
    @PUT("/payin-pelnelin-qw-refill/v1/pos/{posUid}/payments/{paymentUid}")
    fun initiatePayment(
        @Path("posUid") posId: String,
        @Path("paymentUid") paymentUid: String,
        @Body request: InitiatePaymentRequestDTO
    ): Observable<PaymentDTO>

    @PUT("/payin-pelnelin-qw-refill/v1/pos/{posUid}/commission-calculations")
    fun calculateCommission(
        @Path("posUid") posId: String,
        @Body request: CalculateCommissionDTO
    ): Observable<CommissionDTO>
}
