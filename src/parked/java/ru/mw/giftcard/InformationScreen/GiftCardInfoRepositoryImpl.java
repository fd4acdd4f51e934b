/*
 * Fetches the gift card FAQ list. Each call builds a new JSON Retrofit client with
 * NetworkClientFactory and returns the GiftCardInfoAPI stream.
 */
package ru.mw.giftcard.InformationScreen;

import android.content.Context;

import java.util.List;

import retrofit2.Retrofit;

import ru.mw.giftcard.InformationScreen.api.GiftCardInfoAPI;
import ru.mw.giftcard.InformationScreen.model.GiftCardInfoItem;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;

import rx.Observable;

public class GiftCardInfoRepositoryImpl {

    private Retrofit createRetrofit() {
        NetworkClientFactory clientFactory = new NetworkClientFactory();
        return clientFactory.createService("https://static.example/", NetworkClientFactory.ResponseFormat.JSON, null);
    }

    /**
     * The request is not made until the returned Observable is subscribed, and
     * GiftCardInfoFragment subscribes to it on the io scheduler.
     */
    public Observable<List<GiftCardInfoItem>> getGiftCardInfo(Context context) {
        return createRetrofit().create(GiftCardInfoAPI.class).getFaq();
    }
}
