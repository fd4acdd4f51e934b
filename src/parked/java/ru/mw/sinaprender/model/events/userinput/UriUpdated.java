/*
 * Provider-data event built from a Uri. getProviderId asks FieldsHacker to extract the id from it
 * on every call and caches nothing.
 */
package ru.mw.sinaprender.model.events.userinput;

import android.net.Uri;

import ru.mw.sinaprender.hack.FieldsHacker;

public class UriUpdated extends ProviderDataUpdated {

    private Uri uri;

    public UriUpdated(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public Long getProviderId() {
        return FieldsHacker.getProviderId(uri);
    }
}
