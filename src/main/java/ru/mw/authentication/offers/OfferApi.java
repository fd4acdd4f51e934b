/*
 * Retrofit interface that fetches the localized offers JSON, sending the caller's language as
 * Accept-Language.
 */
package ru.mw.authentication.offers;

import retrofit2.http.GET;
import retrofit2.http.Header;

import rx.Observable;

public interface OfferApi {

	@GET("/mobile/localized/offers/v1/offers.json")
	Observable<OfferItem> fetchOffers(@Header("Accept-Language") String language);
}
