/*
 * Retrofit interface for two localized static JSON resources, each decoded into its model and
 * returned as an Observable.
 */
package ru.mw.repositories.replenishment;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

import rx.Observable;

public interface ReplenishmentService {

    @GET("/mobile/localized/replenishment/v11/replenishment_default.json")
    @Headers("Content-Type: application/json")
    Observable<ReplenishmentItem> loadDefaultReplenishment(@Header("Accept-Language") String lang);

    @GET("/mobile/localized/topUpPromo/v1/topUpPromo.json")
    @Headers("Content-Type: application/json")
    Observable<TopUpPromo> loadTopUpPromo(@Header("Accept-Language") String lang);
}
