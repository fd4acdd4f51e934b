/*
 * Builds a Retrofit client through ClientFactory's scalars setup, which returns any file under the
 * base URL as a plain String.
 */
package ru.mw.repositories.api;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

import ru.mw.qiwiwallet.networking.network.ClientFactory;

import rx.Observable;

public class StaticDownloader {

    public interface StaticDownloaderApi {
        /**
         * encoded = true sends slashes in path unescaped, so nested paths like "a/b/c.json" work.
         */
        @GET("/{path}")
        Observable<String> download(@Header("Accept-Language") String lang, @Path(value = "path", encoded = true) String path);
    }

    public static StaticDownloaderApi createApi() {
        return new ClientFactory().createScalarsRetrofit().create(StaticDownloaderApi.class);
    }
}
