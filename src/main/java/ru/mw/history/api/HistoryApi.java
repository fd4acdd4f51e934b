/*
 * Declares the Retrofit endpoints for reading payment history: a filtered list of a person's
 * payments, a single transaction, a payment order document, and payment totals for a date range
 * and operation. Three methods return RxJava 1 observables, while getPaymentOrder returns an
 * RxJava 2 observable, so callers subscribe through a different library for that one call.
 */
package ru.mw.history.api;

import app.history.item.SimpleHistoryItem;



import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.mw.history.model.entity.PaymentFilteredHistoryPOJO;
import ru.mw.history.model.entity.PaymentHistoryPOJO;

import rx.Observable;

public interface HistoryApi {

    /**
     * Retrofit omits any query parameter whose value is null, so every argument after personId is
     * optional. The sources list is sent as one repeated sources parameter per element.
     */
    @GET("payment-history/v2/persons/{personId}/payments")
    Observable<PaymentHistoryPOJO> getPayments(@Path("personId") String personId,
                                               @Query("rows") Integer rows,
                                               @Query("startDate") String startDate,
                                               @Query("endDate") String endDate,
                                               @Query("nextTxnId") String nextTxnId,
                                               @Query("nextTxnDate") String nextTxnDate,
                                               @Query("operation") String filter,
                                               @Query("sources") ArrayList<String> sources,
                                               @Query("qvxCardId") String qw_card_id
    );

    @GET("payment-history/v2/transactions/{transactionId}")
    Observable<SimpleHistoryItem> getTransaction(@Path("transactionId") String transactionId,@Query("type") String type);

    /**
     * txnId is a long here while getTransaction takes a String id. The body comes back unparsed as
     * an OkHttp ResponseBody, which the caller must read and close.
     */
    @GET("payment-history/v1/persons/{personId}/transactions/{txnId}/payment-order")
    io.reactivex.Observable<ResponseBody> getPaymentOrder(@Path("personId") String personId,
                                       @Path("txnId") long txnId);

    @GET("payment-history/v2/persons/{personId}/payments/total")
    Observable<PaymentFilteredHistoryPOJO> getPaymentsTotal(@Path("personId") String personId,
                                                            @Query("startDate") String startDate,
                                                            @Query("endDate") String endDate,
                                                            @Query("operation") String filter);

}
