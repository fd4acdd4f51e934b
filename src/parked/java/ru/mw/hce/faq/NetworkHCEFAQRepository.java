/*
 * Fetches FAQ "how" items over the network. Each call builds a new default Retrofit client from
 * ClientFactory and returns the API's observable.
 */
package ru.mw.hce.faq;

import android.content.Context;

import java.util.List;

import retrofit2.Retrofit;

import ru.mw.hce.faq.api.HCEFAQApi;
import ru.mw.hce.faq.model.HCEFAQHowItem;
import ru.mw.qiwiwallet.networking.network.ClientFactory;

import rx.Observable;

public class NetworkHCEFAQRepository {
    private Retrofit createClient() {
        return new ClientFactory().createDefaultRetrofit();
    }

    public Observable<List<HCEFAQHowItem>> getFaqItems(Context context) {
        return createClient().create(HCEFAQApi.class).getHowItems();
    }
}
