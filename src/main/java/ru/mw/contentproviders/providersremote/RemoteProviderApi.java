package ru.mw.contentproviders.providersremote;

import retrofit2.http.GET;
import retrofit2.http.Header;

import ru.mw.contentproviders.ProviderRemote;

import rx.Observable;

/**
 * Retrofit endpoint for the providers tree; sending the saved ETag lets the server answer 304
 * instead of resending it.
 */
public interface RemoteProviderApi {

    /**
     * @param headerVersion ETag value of the currently saved tree
     */
    @GET("/mobile/providers/tree/v1/providers-tree.json")
    Observable<ProviderRemote> fetchProvidersTree(@Header("If-None-Match") String headerVersion);
}
