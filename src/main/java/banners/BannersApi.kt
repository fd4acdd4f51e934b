/*
 * Retrofit interface for the banners service, returning RxJava 1 Observables. Four GET methods
 * call the same endpoint with the same person, event and place parameters and differ only in the
 * type the response is parsed into. The other two post a banner event and fetch postpaid banners
 * for a transaction.
 */
package banners

import app.banner.PromoItem
import catalog.dto.MainBannerDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable
import ru.mw.widget.mainscreen.evambanner.objects.BannerEvent
import ru.mw.widget.mainscreen.evambanner.objects.PlaceBanners
import ru.mw.widget.mainscreen.evambanner.objects.RequestType

interface BannersApi {

    /**
     * The place goes into the literal query key "places[0].name", so each call asks about one
     * place.
     */
    @GET("/banners/v1/persons/{personId}/banners")
    fun fetchBanners(
        @Path("personId") personId: String,
        @Query("event") eventName: String,
        @Query("places[0].name") placeName: String
    ): Observable<List<PlaceBanners>>

    @GET("/banners/v1/persons/{personId}/banners")
    fun fetchWrappedBanners(
            @Path("personId") personId: String,
            @Query("event") eventName: String,
            @Query("places[0].name") placeName: String
    ): Observable<List<MainBannerDto<PromoItem.ImagePromo>>>

    @GET("/banners/v1/persons/{personId}/banners")
    fun fetchModalBanners(
            @Path("personId") personId: String,
            @Query("event") eventName: String,
            @Query("places[0].name") placeName: String
    ): Observable<List<MainBannerDto<PromoItem.ModalPromo>>>


    @GET("/banners/v1/persons/{personId}/banners")
    fun fetchSystemBanners(
            @Path("personId") personId: String,
            @Query("event") eventName: String,
            @Query("places[0].name") placeName: String
    ): Observable<List<MainBannerDto<PromoItem.SystemPromo>>>

    /**
     * Returning Response<Unit> lets the caller read the HTTP status, so a non-2xx reply arrives as
     * a Response rather than as an error.
     */
    @POST("/banners/v1/persons/{personId}/banners/{bannerId}/events/{eventType}")
    fun sendBannerEvent(
        @Path("personId") personId: String,
        @Path("bannerId") bannerId: Int,
        @Path("eventType") eventType: BannerEvent
    ): Observable<Response<Unit>>

    /**
     * The event query takes a RequestType, which Retrofit's string conversion writes into the URL,
     * by default through toString().
     */
    @GET("/banners/v1/persons/{personId}/payments/{transactionId}/banners/postpaid")
    fun getPostpaidBanners(
        @Path("personId") personId: String,
        @Path("transactionId") transactionId: String,
        @Query("event") eventName: RequestType
    ): Observable<List<PlaceBanners>>
}
