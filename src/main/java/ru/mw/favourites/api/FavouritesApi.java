/*
 * Declares the Retrofit endpoints for reading, creating, updating and deleting a person's
 * favourite payments under /favorite-payments/v2. Each method returns an RxJava 1 Observable.
 * Every path is keyed by personId, and Retrofit substitutes the @Path values into the URL
 * templates.
 */
package ru.mw.favourites.api;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import ru.mw.favourites.api.request.FavouriteRequest;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.favourites.model.FavouritePaymentRequest;

import rx.Observable;

public interface FavouritesApi {

    @GET("/favorite-payments/v2/persons/{personId}/favorite-payments")
    Observable<List<FavouritePayment>> getFavourites(@Path("personId") String personId);

    /**
     * unmasked is sent as a query parameter, and Retrofit leaves a null Boolean out of the URL
     * entirely.
     */
    @GET("/favorite-payments/v2/persons/{personId}/favorite-payments/{favoritePaymentId}")
    Observable<FavouritePayment> getFavourite(
            @Path("personId") String personId,
            @Path("favoritePaymentId") String favoritePaymentId,
            @Query("unmasked") Boolean unmasked
    );

    @PUT("/favorite-payments/v2/persons/{personId}/favorite-payments/{favoritePaymentId}")
    Observable<FavouritePayment> updateFavourite(
            @Path("personId") String personId,
            @Path("favoritePaymentId") String favouriteId,
            @Body FavouritePaymentRequest favouritePaymentRequest
    );

    @POST("/favorite-payments/v2/persons/{personId}/favorite-payments")
    Observable<FavouritePayment> createFavourite(@Path("personId") String personId, @Body FavouritePayment favouritePaymentRequest);

    /**
     * Creates a favourite from an existing payment identified by paymentId; the body carries the
     * title, schedule and sum held by FavouriteRequest.
     */
    @POST("/favorite-payments/v2/persons/{personId}/payments/{paymentId}/favorite-payments")
    Observable<FavouritePayment> createFavouriteFromPayment(
            @Path("personId") String personId,
            @Path("paymentId") String paymentId,
            @Body FavouriteRequest request);

    /**
     * Observable<Void> emits no useful value, so subscribers should act on completion or error
     * only.
     */
    @DELETE("/favorite-payments/v2/persons/{personId}/favorite-payments/{favoritePaymentId}")
    Observable<Void> deleteFavourite(
            @Path("personId") String personId,
            @Path("favoritePaymentId") String favouriteId
    );
}
