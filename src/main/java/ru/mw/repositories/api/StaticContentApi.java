/*
 * Builds a Retrofit service that fetches raw pages as strings through the static scalar client
 * made by NetworkClientFactory.
 */
package ru.mw.repositories.api;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;

import rx.Observable;

public class StaticContentApi {

    private StaticContentApi() {

    }

    public interface StaticContentService {
        /**
         * encoded = true keeps slashes in path, so a nested page path is sent as given.
         */
        @GET("{path}")
        Observable<String> getPage(@Header("Accept-Language") String locale, @Path(value = "path", encoded = true) String path);

        /**
         * Sends a stored ETag in If-None-Match so the server can answer not-modified instead of
         * resending the page.
         */
        @GET("{path}")
        Observable<String> getPageIfModified(@Header("If-None-Match") String eTag, @Header("Accept-Language") String locale, @Path(value = "path", encoded = true) String path);
    }

    public static StaticContentService createService() {
        NetworkClientFactory factory = new NetworkClientFactory();
        return factory.createStaticScalarService().create(StaticContentService.class);
    }
}
