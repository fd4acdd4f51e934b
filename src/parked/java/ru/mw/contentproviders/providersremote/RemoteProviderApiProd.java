/*
 * Serves the providers-tree request through a Retrofit client that is built on first use and
 * reused afterwards. When the client is built, a response callback is attached that stores any
 * non-empty ETag header in preferences under ProvidersRemoteProvider.VERSION_PREF_KEY. HTTP status
 * 304 is registered with the interceptor together with an IfNonMatchException. The stored ETag is
 * the value later sent as If-None-Match.
 */
package ru.mw.contentproviders.providersremote;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Response;

import retrofit2.http.Header;

import ru.mw.contentproviders.ProviderRemote;
import ru.mw.contentproviders.ProvidersRemoteProvider;
import ru.mw.qiwiwallet.networking.network.ClientFactory;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;
import ru.mw.utils.Utils;

import rx.Observable;

public class RemoteProviderApiProd implements RemoteProviderApi {
    Context context;
    RemoteProviderApi api;

    public RemoteProviderApiProd(Context context) {
        this.context = context;
    }

    @Override
    public Observable<ProviderRemote> fetchProvidersTree(@Header("If-None-Match") final String headerVersion) {
        return getApi().fetchProvidersTree(headerVersion);
    }

    public RemoteProviderApi getApi() {
        if (api == null) {
            api = createApi();
        }
        return api;
    }

    // Saves the returned ETag and maps HTTP 304 to IfNonMatchException
    private RemoteProviderApi createApi() {
        QiwiInterceptor.Configurator config = builder -> builder
                .setResponseCallback((Response response) -> {
                    String newVersion = response.headers().get("Etag");
                    // A missing or empty ETag leaves the saved version untouched, and a null
                    // context skips saving altogether.
                    if (!TextUtils.isEmpty(newVersion) && context != null) {
                        Utils.savePreference(ProvidersRemoteProvider.VERSION_PREF_KEY, newVersion, context);
                    }
                })
                .addInterceptionException(new QiwiInterceptor.AdditionalInterceptionException.Builder()
                        .add(304, new IfNonMatchException())
                        .build()
                                             );
        return new ClientFactory().createConfiguredStaticRetrofit(config).create(RemoteProviderApi.class);

    }


    public static class IfNonMatchException extends QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {

        public IfNonMatchException() {
            // The exception carries no response and always reports code 304 with a fixed message.
            super(null);
        }

        @Override
        public int getResponseCode() {
            return 304;
        }

        @Override
        public String getMessage() {
            return "Content does not modified";
        }
    }
}
