/*
 * Declares a Retrofit GET endpoint, resolved against the client's base URL, that emits the gift
 * card FAQ JSON parsed into a list of items.
 */
package ru.mw.giftcard.InformationScreen.api;

import java.util.List;

import retrofit2.http.GET;

import ru.mw.giftcard.InformationScreen.model.GiftCardInfoItem;

import rx.Observable;

public interface GiftCardInfoAPI {

    @GET("mobile/static_mobile_content/giftcard_faq/gc_faq.json")
    Observable<List<GiftCardInfoItem>> getFaq();

}
