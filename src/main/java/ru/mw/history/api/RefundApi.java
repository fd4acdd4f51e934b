/*
 * Retrofit endpoints for refunds: checking whether a payment can be refunded and cancelling a
 * refund, both returning RxJava 1 observables.
 */
package ru.mw.history.api;

import kotlin.Unit;

import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.mw.history.model.entity.RefundStatus;

import rx.Observable;

public interface RefundApi {
    /**
     * Retrofit drops null query values, so amount, currency, fromPrvId, toPrvId and dateTime can
     * each be omitted. amount is sent as a string, so its formatting is up to the caller.
     */
    @GET("qw-payment-api/v1/persons/{personId}/payments/{transactionId}/refund-availability")
    Observable<RefundStatus> getRefundAvailability(@Path("personId") String personId,
                                                   @Path("transactionId") String transactionId,
                                                   @Query("amount") String amount,
                                                   @Query("currency") Integer currency,
                                                   @Query("fromPrvId") Long fromId,
                                                   @Query("toPrvId") Long toId,
                                                   @Query("dateTime") String dateTime
    );


    /**
     * Sends a PUT with an empty body and yields Unit, so the subscriber only learns whether the
     * call succeeded or failed.
     */
    @PUT("qw-payment-api/v1/persons/{personId}/payments/{transactionId}/refunds/{refundId}")
    Observable<Unit> cancelRefund(@Path("personId") String personId,
                                  @Path("transactionId") String transactionId,
                                  @Path("refundId") String refundId
    );
}
