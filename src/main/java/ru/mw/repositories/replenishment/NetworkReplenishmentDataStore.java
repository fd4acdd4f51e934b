/*
 * Builds a Retrofit client with a Jackson converter on every call, picks the JSON variant that
 * matches the user type, and returns its Observable with results delivered on the IO scheduler.
 */
package ru.mw.repositories.replenishment;

import java.util.Locale;

import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

import ru.mw.qiwiwallet.networking.network.api.xml.UserTypeRequest;
import ru.mw.repositories.api.QWReplenishmentApi;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.schedulers.Schedulers;

public class NetworkReplenishmentDataStore {

    public static Observable<ReplenishmentItem> fetchReplenishmentItems(UserTypeRequest.UserType userType) {
        // A new adapter is built on each call; full request logging is on only when
        // Utils.isDebug() is true.
        QWReplenishmentApi api = new RestAdapter.Builder()
                .setLogLevel(Utils.isDebug() ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .setConverter(new JacksonConverter())
                .setEndpoint("https://static.wallet.example")
                .build()
                .create(QWReplenishmentApi.class);
        Observable<ReplenishmentItem> res;
        // A null user type, and any type other than the two listed cases, falls back to the
        // default list.
        if (userType != null) {
            switch (userType) {
                case MEGAFON:
                    // Only the language code of the default locale is sent, for example "en" for
                    // an English locale.
                    res = api.getReplenishmentMegafon(Locale.getDefault().getLanguage());
                    break;
                case TELE2:
                    res = api.getReplenishmentTele2(Locale.getDefault().getLanguage());
                    break;
                default:
                    res = api.getReplenishmentDefault(Locale.getDefault().getLanguage());
                    break;
            }
        } else {
            res = api.getReplenishmentDefault(Locale.getDefault().getLanguage());
        }
        // observeOn moves delivery of results to the IO scheduler; the scheduler the request
        // subscribes on is left to the caller.
        return res.observeOn(Schedulers.io());
    }
}
