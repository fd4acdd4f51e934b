/*
 * Retrofit interface with three GET calls for localized replenishment item JSON, one per user
 * category. Each call passes the given locale string as Accept-Language and returns an Observable
 * of ReplenishmentItem.
 */
package ru.mw.repositories.api;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;

import ru.mw.repositories.replenishment.ReplenishmentItem;

import rx.Observable;

public interface QWReplenishmentApi {

    /**
     * Every call sends this fixed Content-Type header.
     */
    @Headers({"Content-Type: application/json"})
    @GET("/mobile/localized/replenishment/v11/replenishment_default.json")
    Observable<ReplenishmentItem> getReplenishmentDefault(@Header("Accept-Language") String locale);

    @Headers({"Content-Type: application/json"})
    @GET("/mobile/localized/replenishment/v11/replenishment_megafon.json")
    Observable<ReplenishmentItem> getReplenishmentMegafon(@Header("Accept-Language") String locale);

    @Headers({"Content-Type: application/json"})
    @GET("/mobile/localized/replenishment/v11/replenishment_tele2.json")
    Observable<ReplenishmentItem> getReplenishmentTele2(@Header("Accept-Language") String locale);
}
