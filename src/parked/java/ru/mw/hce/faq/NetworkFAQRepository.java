/*
 * Fetches the FAQ how-to list as an RxJava Observable through a Retrofit REST adapter, which uses
 * Jackson to map the JSON onto FAQHowItem.
 */
package ru.mw.hce.faq;

import android.content.Context;

import java.util.List;

import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

import ru.mw.hce.faq.api.FAQApi;
import ru.mw.hce.faq.model.FAQHowItem;

import rx.Observable;

public class NetworkFAQRepository {
    private RestAdapter createRestAdapter(){
        return new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setConverter(new JacksonConverter())
                .setEndpoint("https://static.example/mobile/static_mobile_content/")
                .build();
    }

    public Observable<List<FAQHowItem>> getHowItems(Context context){
        // A new adapter and API proxy are built on every call, with full request and response
        // logging.
        RestAdapter restAdapter = createRestAdapter();
        FAQApi faqApi = restAdapter.create(FAQApi.class);
        Observable <List<FAQHowItem>> observable = faqApi.fetchHowItems();
        return observable;
    }
}
