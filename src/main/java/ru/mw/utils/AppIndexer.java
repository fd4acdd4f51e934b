/*
 * Reports one screen view to the App Indexing API per instance. connect() starts the Google API
 * client, startView() sends a start action once the client is connected, and endView() sends the
 * matching end action and then disconnects. The started and ended flags let each action go out at
 * most once, and endView does nothing until a start has gone out. A call made while the client is
 * not yet connected sends nothing and leaves its flag unset, so the caller may repeat it later.
 */
package ru.mw.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndexer {
    private GoogleApiClient client;
    private String packageName;
    private boolean started = false;
    private boolean ended = false;

    public AppIndexer(Context context) {
        client = new GoogleApiClient.Builder(context).addApi(AppIndex.API).build();
        packageName = context.getPackageName();
    }

    private Action buildAction(String title, Uri uri, String description, String keywords) {
        Uri httpsUri = uri;
        Uri appUri = httpsUri;
        Uri.Builder appUriBuilder, httpsUriBuilder;
        if ("qiwi".equals(httpsUri.getScheme())) {
            httpsUriBuilder = new Uri.Builder();
            appUriBuilder = new Uri.Builder();
            appUriBuilder.scheme("android-app");
            httpsUriBuilder.scheme("https");
            httpsUriBuilder.authority("wallet.example");
            appUriBuilder.authority(packageName);
            httpsUriBuilder.path(uri.getAuthority());
            appUriBuilder.path("qiwi");
            appUriBuilder.appendPath(uri.getAuthority());

            if (!TextUtils.isEmpty(uri.getPath())) {
                // Drops the leading '/' of the input uri's path before appending it after the
                // authority segment.
                httpsUriBuilder.appendEncodedPath(uri.getEncodedPath().substring(1));
                appUriBuilder.appendEncodedPath(uri.getEncodedPath().substring(1));
            }

            if (!TextUtils.isEmpty(uri.getQuery())) {
                httpsUriBuilder.encodedQuery(uri.getEncodedQuery());
                appUriBuilder.encodedQuery(uri.getEncodedQuery());
            }

            httpsUri = httpsUriBuilder.build();
            appUri = appUriBuilder.build();
        } else if (!"https".equals(httpsUri.getScheme())) {
            httpsUri = null;
            appUri = null;
        }

        if (httpsUri == null || appUri == null) {
            return null;
        }

        Action.Builder builder = new Action.Builder("http://schema.org/ViewAction");
        Thing.Builder objectBuilder = new Thing.Builder();
        objectBuilder.setName(title)
                .setId(httpsUri.toString())
                .setUrl(appUri);
        if (!TextUtils.isEmpty(keywords)) {
            objectBuilder.put("keywords", keywords);
        }

        if (!TextUtils.isEmpty(description)) {
            objectBuilder.setDescription(description);
        }

        builder.setObject(objectBuilder.build());
        return builder.build();
    }

    public void connect() {
        // Once a view has started or ended, this instance never reconnects the client.
        if(client.isConnected() || client.isConnecting() || started || started || ended) {
            return;
        }
        client.connect();
    }

    public void endView(String title, Uri uri, String description, String keywords) {
        if (ended || !started) {
            return;
        }
        if (client.isConnected()) {
            Action action = buildAction(title, uri, description, keywords);
            if (action != null) {
                AppIndex.AppIndexApi.end(client, action);
                ended = true;
            }
            // Disconnects even when no action could be built, which leaves ended false; a later
            // endView then finds the client disconnected and sends nothing.
            if (client.isConnected()) {
                client.disconnect();
            }
        }
    }

    public void startView(String title, Uri uri, String description, String keywords) {
        if (started) {
            return;
        }
        if (client.isConnected()) {
            Action action = buildAction(title, uri, description, keywords);
            if (action != null) {
                AppIndex.AppIndexApi.start(client, action);
                started = true;
            }
        }
    }
}
