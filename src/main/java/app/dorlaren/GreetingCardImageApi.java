/*
 * Retrofit interface that fetches a raw response body from a full URL supplied with each call.
 */
package app.dorlaren;

import retrofit2.http.GET;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

import rx.Observable;

public interface GreetingCardImageApi {
    @GET
    Observable<ResponseBody> getGreetingCardImage(@Url String url);
}
