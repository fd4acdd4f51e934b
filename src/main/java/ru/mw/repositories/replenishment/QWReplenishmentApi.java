/*
 * Declares three Retrofit GET endpoints that fetch localized JSON documents. Each call sends the
 * caller's language code as Accept-Language and returns an RxJava Observable. Two endpoints yield
 * a ReplenishmentItem and one yields a ReplenishmentPaymentModel.
 */
package ru.mw.repositories.replenishment;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

import rx.Observable;

public interface QWReplenishmentApi {

    /**
     * Both replenishment endpoints share one response type, so the caller can switch between them
     * without changing how it handles the result.
     */
    @GET("/mobile/localized/replenishment/v11/replenishment_tele2.json")
    @Headers("Content-Type: application/json")
    Observable<ReplenishmentItem> fetchTele2Replenishment(@Header("Accept-Language") String lang);

    @GET("/mobile/localized/replenishment/v11/replenishment_default.json")
    @Headers("Content-Type: application/json")
    Observable<ReplenishmentItem> fetchDefaultReplenishment(@Header("Accept-Language") String lang);

    @GET("/mobile/localized/topUpPromo/v1/topUpPromo.json")
    @Headers("Content-Type: application/json")
    Observable<ReplenishmentPaymentModel> fetchTopUpPromo(@Header("Accept-Language") String lang);
}
