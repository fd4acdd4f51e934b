package ru.mw.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndexingSender {

    private GoogleApiClient client;
    private boolean viewSent = false;
    private boolean endSent = false;
    private String packageName;

    public AppIndexingSender(Context context) {
        client = new GoogleApiClient.Builder(context).addApi(AppIndex.API).build();
        packageName = context.getPackageName();
    }

    private Action buildAction(String title, Uri uri, String description, String category) {
        Uri webUrl = null;
        Uri appUrl = null;
        // qiwi:// links are mapped to an https web URL and an android-app URL
        if ("qiwi".equals(uri.getScheme())) {
            Uri.Builder android = new Uri.Builder();
            Uri.Builder http = new Uri.Builder();

            android.scheme("android-app");
            http.scheme("https");
            http.authority("wallet.example");
            android.authority(packageName);
            http.path(uri.getAuthority());
            android.path("qiwi");
            android.appendPath(uri.getAuthority());
            if (!TextUtils.isEmpty(uri.getPath())) {
                // The leading slash is dropped so the path follows the segment taken from the
                // authority.
                http.appendEncodedPath(uri.getEncodedPath().substring(1));
                android.appendEncodedPath(uri.getEncodedPath().substring(1));
            }

            if (!TextUtils.isEmpty(uri.getQuery())) {
                http.encodedQuery(uri.getEncodedQuery());
                android.encodedQuery(uri.getEncodedQuery());
            }

            webUrl = http.build();
            appUrl = android.build();
        } else if ("https".equals(uri.getScheme())) {
            webUrl = uri;
            appUrl = uri;
        }
        if (webUrl == null || appUrl == null) {
            return null;
        }
        // Build the App Indexing Action
        Action.Builder builder = new Action.Builder("http://schema.org/ViewAction");
        Thing.Builder objBuilder = new Thing.Builder();

        // The web URL serves as the id and the app URL as the target.
        objBuilder.setName(title).setId(webUrl.toString()).setUrl(appUrl);
        if (!TextUtils.isEmpty(category)) {
            objBuilder.put("keywords", category);
        }
        if (!TextUtils.isEmpty(description)) {
            objBuilder.setDescription(description);
        }

        builder.setObject(objBuilder.build());
        return builder.build();
    }

    public void connectClient() {
        if (!client.isConnected() && !client.isConnecting() && !endSent && !viewSent) {
            client.connect();
        }
    }

    public void sendView(String title, Uri uri, String description, String category) {
        // Does nothing until the client is connected, and a null action leaves viewSent false, so
        // a later call can still report.
        if (!viewSent && client.isConnected()) {
            Action viewAction = buildAction(title, uri, description, category);
            if (viewAction != null) {
                AppIndex.AppIndexApi.start(client, viewAction);
                viewSent = true;
            }
        }
    }

    public void sendEnd(String title, Uri uri, String description, String category) {
        // An end is sent only after a view, and the client is disconnected here even when no
        // action could be built.
        if (!endSent && viewSent && client.isConnected()) {
            Action endAction = buildAction(title, uri, description, category);
            if (endAction != null) {
                AppIndex.AppIndexApi.end(client, endAction);
                endSent = true;
            }
            if (client.isConnected()) {
                client.disconnect();
            }
        }
    }
}
