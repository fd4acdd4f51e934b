/*
 * Retrofit API that fetches the terms HTML page in the language given in the Accept-Language
 * header.
 */
package ru.mw.payment;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Header;

import rx.Observable;

public interface TermsService {
    String TERMS_PATH = "/mobile/localized/b2b/b2b.terms_android.html";
    @GET(TERMS_PATH)
    Observable<ResponseBody> getTerms(@Header("Accept-Language") String lang);
}
