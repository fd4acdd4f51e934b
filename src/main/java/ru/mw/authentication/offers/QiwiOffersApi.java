/*
 * Retrofit interface whose single call fetches the offers JSON as an RxJava Observable and sends
 * the language in the Accept-Language header.
 */
package ru.mw.authentication.offers;

import retrofit2.http.GET;
import retrofit2.http.Header;

import rx.Observable;

public interface QiwiOffersApi {
    @GET("/mobile/localized/offers/v1/offers.json")
    Observable<OfferItem> fetchOffers(@Header("Accept-Language") String lang);
}
