/*
 * Retrofit interface for localized help and FAQ lists served as JSON from fixed paths. Each list
 * is decoded into HelpItem objects. Every call sends the caller's language as the Accept-Language
 * header, so the server picks the language.
 */
package ru.mw.repositories.api;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Header;

import ru.mw.objects.HelpItem;

import rx.Observable;

public interface CardsFaqApi {

    @GET("/mobile/localized/cards_help/qvc_help.json")
    Observable<ArrayList<HelpItem>> getQvcHelp(@Header("Accept-Language") String lang);

    @GET("/mobile/localized/cards_help/qvp_help.json")
    Observable<ArrayList<HelpItem>> getQvpHelp(@Header("Accept-Language") String lang);

    @GET("/mobile/localized/cards_help/qvpremium_help.json")
    Observable<ArrayList<HelpItem>> getQvpremiumHelp(@Header("Accept-Language") String lang);

    /**
     * Unlike the three card help files above, this list is served from the vas path.
     */
    @GET("/mobile/localized/vas/vas_faq.json")
    Observable<ArrayList<HelpItem>> getVasFaq(@Header("Accept-Language") String lang);
}
