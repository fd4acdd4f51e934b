package app.dorlaren;

import httpannotations.GET;
import httpannotations.Url;

import okhttp3.ResponseBody;

import rx.Observable;

/**
 * The full request URL is passed on each call, so this interface has no base path.
 */
public interface GreetingCardImageApi {
    @GET
    Observable<ResponseBody> getGreetingCardImage(@Url String url);
}
