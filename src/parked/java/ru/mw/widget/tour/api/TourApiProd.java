/*
 * Production TourApi that wraps a lazily built Retrofit client. It runs the network call on the IO
 * scheduler and delivers the result on the Android main thread.
 */
package ru.mw.widget.tour.api;

import ru.mw.qiwiwallet.networking.network.ClientFactory;
import ru.mw.widget.tour.api.object.TourPOJO;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TourApiProd implements TourApi {
    TourApi api;

    @Override
    public Observable<TourPOJO> loadTour(String tourFile) {
        return getApi().loadTour(tourFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Built on the first call and reused for later calls.
     */
    private TourApi getApi() {
        if (api == null) {
            api = new ClientFactory().createStaticRetrofit()
                    .create(TourApi.class);
        }

        return api;
    }

    /**
     * Image names in step JSON are bare, so "intro" becomes the fixed base path followed by
     * "intro.png".
     */
    public static String getImageUrl(String name) {
        return "https://static.wallet.example/mobile/promo/tour/v1/android/images/xxxhdpi/" + name + ".png";
    }
}
