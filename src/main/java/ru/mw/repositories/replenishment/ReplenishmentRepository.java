/*
 * Static entry point for the replenishment network data. Each call builds a fresh Retrofit service
 * from the static network client and sends the device language, such as "ru", as Accept-Language.
 */
package ru.mw.repositories.replenishment;

import java.util.Locale;

import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReplenishmentRepository {

    /**
     * Not instantiable; all access goes through the static methods.
     */
    private ReplenishmentRepository() {
    }

    private static ReplenishmentService createService() {
        return new NetworkClientFactory().createStaticService().create(ReplenishmentService.class);
    }

    /**
     * Maps the decoded promo to its payment-form text alone; unlike the config load, it applies no
     * subscribeOn.
     */
    public static Observable<String> loadPromoText() {
        return createService()
                .loadTopUpPromo(Locale.getDefault().getLanguage())
                .map(new Func1<TopUpPromo, String>() {
                    @Override
                    public String call(TopUpPromo topUpPromo) {
                        return topUpPromo.paymentForm;
                    }
                });
    }

    /**
     * Subscribes on the io scheduler so the request starts off the calling thread.
     */
    public static Observable<ReplenishmentItem> loadReplenishmentConfig() {
        return createService()
                .loadDefaultReplenishment(Locale.getDefault().getLanguage())
                .subscribeOn(Schedulers.io());
    }
}
