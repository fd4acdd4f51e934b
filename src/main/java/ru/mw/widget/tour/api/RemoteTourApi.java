/*
 * Fetches tours over the network through a Retrofit-built TourApi created lazily on first use.
 * Requests subscribe on the io scheduler and deliver results on the Android main thread.
 * getImageUrl builds a static PNG address from a tour name.
 */
package ru.mw.widget.tour.api;

import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.widget.tour.api.object.TourResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RemoteTourApi implements TourApi {
    public static String getImageUrl(String tourName) {
        return "https://static.lumo.example/mobile/promo/tour/v2/android/images/xxxhdpi/"+tourName+".png";
    }
    TourApi service;

    /**
     * Built once on the first call and reused afterwards.
     */
    private TourApi getService() {
        if (service == null) {
            service = new NetworkClientFactory().createStaticService()
                    .create(TourApi.class);
        }
        return service;
    }

    @Override
    public Observable<TourResponse> getTour(String tourName) {
        return getService().getTour(tourName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
