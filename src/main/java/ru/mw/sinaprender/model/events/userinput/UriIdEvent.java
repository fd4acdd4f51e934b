/*
 * Pairs an Android Uri with a boxed Long identifier; the constructor accepts null for either, and
 * getId returns the stored Long unchanged.
 */
package ru.mw.sinaprender.model.events.userinput;

import android.net.Uri;

public class UriIdEvent extends IdentifiedEvent {
    private Uri uri;
    private Long id;

    public UriIdEvent(Uri uri, Long id) {
        this.uri = uri;
        this.id = id;
    }

    @Override
    public Long getId() {
        return id;
    }

    public Uri getUri() {
        return uri;
    }
}
