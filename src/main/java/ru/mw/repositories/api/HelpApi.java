/*
 * Retrofit endpoints that return localized help entries as lists of HelpItem, one per card or
 * service help file; each call sends the caller's locale in Accept-Language.
 */
package ru.mw.repositories.api;

import retrofit2.http.GET;
import retrofit2.http.Header;

import java.util.ArrayList;

import ru.mw.objects.HelpItem;

import rx.Observable;

public interface HelpApi {
    @GET("/mobile/localized/cards_help/qvc_help.json")
    Observable<ArrayList<HelpItem>> getQvcHelp(@Header("Accept-Language") String locale);

    @GET("/mobile/localized/cards_help/qvpremium_help.json")
    Observable<ArrayList<HelpItem>> getQvpremiumHelp(@Header("Accept-Language") String locale);

    /**
     * Unlike the other card help files, this path sits under an android subfolder.
     */
    @GET("/mobile/localized/cards_help/android/qvm_help.json")
    Observable<ArrayList<HelpItem>> getQvmHelp(@Header("Accept-Language") String locale);

    @GET("/mobile/localized/cards_help/qvp_help.json")
    Observable<ArrayList<HelpItem>> getQvpHelp(@Header("Accept-Language") String locale);

    @GET("/mobile/localized/vas/vas_faq.json")
    Observable<ArrayList<HelpItem>> getVasFaq(@Header("Accept-Language") String locale);
}
