/*
 * Builds Retrofit-backed Observables for replenishment data, using the device's default locale
 * language as the request language. fetchReplenishment chooses the endpoint from the user type,
 * and fetchTopUpPromo's result is reduced to just its promo form string. Both static methods
 * obtain a fresh API proxy from createApi.
 */
package ru.mw.repositories.replenishment;

import java.util.Locale;

import ru.mw.qiwiwallet.networking.network.ClientFactory;
import ru.mw.qiwiwallet.networking.network.api.xml.UserTypeRequest;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReplenishmentNetworkDataStore {

    public static Observable<String> fetchTopUpPromoForm() {
        QWReplenishmentApi api = createApi();
        // No subscribeOn is applied here, so the request runs on whichever scheduler the
        // subscriber uses.
        return api.fetchTopUpPromo(Locale.getDefault().getLanguage())
                .map(new Func1<ReplenishmentPaymentModel, String>() {
                    @Override
                    public String call(ReplenishmentPaymentModel replenishmentPaymentModel) {
                        // Reads the package-private field directly, so this class must stay in the
                        // same package as ReplenishmentPaymentModel.
                        return replenishmentPaymentModel.promoForm;
                    }
                });
    }

    public static Observable<ReplenishmentItem> fetchReplenishment(UserTypeRequest.UserType userType) {
        QWReplenishmentApi api = createApi();
        Observable<ReplenishmentItem> observable;
        // A null user type takes the same default endpoint as any non-TELE2 type, so the switch
        // never sees null.
        if (userType != null) {
            switch (userType) {
                case TELE2:
                    observable = api.fetchTele2Replenishment(Locale.getDefault().getLanguage());
                    break;
                default:
                    observable = api.fetchDefaultReplenishment(Locale.getDefault().getLanguage());
                    break;
            }
        } else {
            observable = api.fetchDefaultReplenishment(Locale.getDefault().getLanguage());
        }
        // Moves the subscription, and therefore the HTTP call, onto the IO scheduler.
        return observable
                .subscribeOn(Schedulers.io());
    }

    /**
     * Each call builds a new Retrofit proxy through ClientFactory's static configuration, so no
     * instance is cached.
     */
    private static QWReplenishmentApi createApi() {
        return new ClientFactory().createStaticRetrofit().create(QWReplenishmentApi.class);
    }
}
