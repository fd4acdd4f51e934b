/*
 * Each request goes out as a blocking POST on one shared OkHttp client, so sendRequest runs on the
 * caller's thread. sendRequestAsync instead hands an AsyncJob to a single background thread, where
 * the job's makeRequest does the blocking work and its callback gets the outcome. Queued jobs run
 * one at a time in the order they were queued.
 */
package com.elvevan.android.push_lite.repo.push.remote;

import android.content.Context;

import com.elvevan.android.push_lite.RequestCallback;
import com.elvevan.android.push_lite.exception.PushServerErrorException;
import com.elvevan.android.push_lite.logger.Logger;
import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore;
import com.elvevan.android.push_lite.repo.push.remote.api.BaseRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;

/**
 * Posts a command's JSON to its path on a push server and reads the JSON answer (null for an empty
 * body). Without a server URL the primary server is asked.
 */
public class PushNetworkManager {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient client = NetworkClientFactory.withAppServer(new OkHttpClient.Builder()).build();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Configuration configuration;

    public PushNetworkManager(Context context, PreferenceStore preferenceStore, Configuration configuration) {
        this.configuration = configuration;
    }

    public JSONObject sendRequest(BaseRequest request) throws IOException, JSONException {
        return sendRequest(request, configuration.getPrimaryServerUrl());
    }

    public JSONObject sendRequest(BaseRequest request, String serverUrl) throws IOException, JSONException {
        // The path is appended as is, and the request paths begin with "/", so serverUrl is given
        // without a trailing slash.
        Request httpRequest = new Request.Builder().url(serverUrl + request.getPath())
                .post(RequestBody.create(request.getJson().toString(), JSON)).build();
        // try-with-resources closes the response, and with it the body, on every way out,
        // including the thrown IOException.
        try (Response response = client.newCall(httpRequest).execute()) {
            // Any non-2xx status becomes an IOException carrying the code, so callers see HTTP
            // failures and network failures the same way.
            if (!response.isSuccessful()) {
                throw new IOException("Push server answered " + response.code());
            }
            String body = response.body() == null ? "" : response.body().string();
            // An empty or absent body yields null rather than an empty object, so callers must
            // check for null before decoding. A body that isn't JSON throws JSONException.
            return body.isEmpty() ? null : new JSONObject(body);
        }
    }

    public <T> void sendRequestAsync(AsyncJob<T> job) {
        executor.execute(job::run);
    }

    /**
     * A request run off the caller's thread; its callback, if set, gets the result or the error.
     */
    public abstract static class AsyncJob<T> {
        private RequestCallback<T, PushServerErrorException> callback;

        protected abstract T makeRequest() throws PushServerErrorException;

        public void setCallback(RequestCallback<T, PushServerErrorException> callback) {
            this.callback = callback;
        }

        /**
         * Only PushServerErrorException is caught; it is logged and passed to onError. With no
         * callback set, the result or error is dropped. Both callbacks run on the executor thread,
         * not the caller's.
         */
        void run() {
            try {
                T result = makeRequest();
                if (callback != null) {
                    callback.onSuccess(result);
                }
            } catch (PushServerErrorException e) {
                Logger.e(e);
                if (callback != null) {
                    callback.onError(e);
                }
            }
        }
    }
}
