/*
 * Retrofit contract that GETs the JSON file named by tourFile as a TourResponse.
 */
package ru.mw.widget.tour.api;

import retrofit2.http.GET;
import retrofit2.http.Path;

import ru.mw.widget.tour.api.object.TourResponse;

import rx.Observable;

public interface TourApi {
    @GET("mobile/promo/tour/v2/android/{tourFile}.json")
    Observable<TourResponse> getTour(@Path("tourFile") String tourFile);
}
