/*
 * Retrofit service with two GET requests for a localized insurance FAQ, one as plain text and one
 * as HTML. Each request sends the caller's Accept-Language header and returns the raw ResponseBody
 * in an Observable.
 */
package ru.mw.insurance.InformationScreen.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;

import rx.Observable;

public interface InsuranceInformationAPI {

    @GET("mobile/localized/insurance/v1/insurance_faq.txt")
    Observable<ResponseBody> getInsuranceFaqTxt(@Header("Accept-Language") String acceptLanguage);

    @GET("mobile/localized/insurance/v1/insurance_faq.html")
    Observable<ResponseBody> getInsuranceFaqHtml(@Header("Accept-Language") String acceptLanguage);

}
