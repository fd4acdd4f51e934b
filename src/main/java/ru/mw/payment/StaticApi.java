/*
 * Retrofit interface with one GET call that returns the terms page, localized through the
 * Accept-Language header.
 */
package ru.mw.payment;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;

import rx.Observable;

public interface StaticApi
{
    @GET("/mobile/localized/b2b/b2b.terms.html")
    Observable<ResponseBody> fetchTerms(@Header("Accept-Language") String pLanguage);
}
