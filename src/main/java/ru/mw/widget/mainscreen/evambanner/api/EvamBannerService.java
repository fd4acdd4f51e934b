/*
 * Exposes the banner endpoints as Observables: postpaid banners for a transaction, banners for a
 * screen place and event, and banner event reports.
 */
package ru.mw.widget.mainscreen.evambanner.api;

import java.util.List;

import banners.BannersApi;
import retrofit2.Response;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;
import ru.mw.widget.mainscreen.evambanner.objects.BannerEvent;
import ru.mw.widget.mainscreen.evambanner.objects.PlaceBanners;
import ru.mw.widget.mainscreen.evambanner.objects.RequestType;
import rx.Observable;

/**
 * The banner service's calls over BannersApi, with bearer auth and the common error map.
 */
public class EvamBannerService {

    /**
     * One client is built per service instance. It sends the bearer token and handles error
     * replies with the shared error map.
     */
    private final BannersApi api = new NetworkClientFactory().createJsonEdgeService(builder -> {
        builder.useBearerAuth();
        builder.withInterceptionRules(new QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                .addHandlers(NetworkClientFactory.errorMap()).build());
    }).create(BannersApi.class);

    public Observable<List<PlaceBanners>> fetchPostpaidBanners(String personId, String transactionId, RequestType event) {
        return api.getPostpaidBanners(personId, transactionId, event);
    }

    public Observable<List<PlaceBanners>> fetchPlaceBanners(String personId, String event, String place) {
        return api.fetchBanners(personId, event, place);
    }

    public Observable<Response<Void>> sendBannerEvent(String personId, Integer bannerId, BannerEvent event) {
        // Repacks the reply as a Response<Void> over the same raw response. A success drops the
        // body, and a failure keeps its error body.
        return api.sendBannerEvent(personId, bannerId, event).map(r -> r.isSuccessful()
                ? Response.<Void>success(null, r.raw())
                : Response.<Void>error(r.errorBody(), r.raw()));
    }
}
