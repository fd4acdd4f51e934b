/*
 * Retrofit interface to a promo service, where each call returns an Rx Observable of the raw HTTP
 * response.
 */
package ru.mw.promo;

import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface PromoAPI {

    /**
     * The platform is fixed at 1 in the path; placement and version are appended as query
     * parameters.
     */
    @GET("/get?platform=1")
    Observable<Response> get(
            @Query("placement") int placement,
            @Query("version") int version
    );

    @POST("/not-support")
    Observable<Response> notSupport(@Query("promo") int promoId);

    /**
     * markSeen sends the promo id as a form field, whereas notSupport and snooze send it in the
     * query string.
     */
    @FormUrlEncoded
    @POST("/mark-seen")
    Observable<Response> markSeen(@Field("promo") int promoId);

    @POST("/snooze")
    Observable<Response> snooze(@Query("promo") int promoId);
}
