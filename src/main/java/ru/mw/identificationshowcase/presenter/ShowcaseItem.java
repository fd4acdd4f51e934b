/*
 * Value object with no setters for one showcase entry: a status, a title, a fixed Uri, and
 * optionally an Observable that yields a Uri plus analytics parameters. The shorter constructors
 * chain to the full one and pass null for the parts they omit, so a consumer can receive a null
 * uriSource or analytics event.
 */
package ru.mw.identificationshowcase.presenter;

import android.net.Uri;

import io.reactivex.Observable;

import ru.mw.analytics.modern.AnalyticsParamsSource;

public class ShowcaseItem {
    private Uri uri;
    private String title;
    private ShowcaseItem.ItemStatus status;
    private Observable<Uri> uriSource;
    private AnalyticsParamsSource analyticsEvent;

    public ShowcaseItem(ShowcaseItem.ItemStatus status, String title, Uri uri) {
        this(status, title, uri, null);
    }

    public ShowcaseItem(ShowcaseItem.ItemStatus status, String title, Uri uri, Observable<Uri> uriSource) {
        this(status, title, uri, uriSource, null);
    }

    public ShowcaseItem(ShowcaseItem.ItemStatus status, String title, Uri uri, Observable<Uri> uriSource, AnalyticsParamsSource event) {
        this.status = status;
        this.title = title;
        this.uri = uri;
        this.uriSource = uriSource;
        this.analyticsEvent = event;
    }

    public AnalyticsParamsSource getAnalyticsEvent() {
        return this.analyticsEvent;
    }

    public String getTitle() {
        return this.title;
    }

    public Uri getUri() {
        return this.uri;
    }

    public Observable<Uri> getUriSource() {
        return this.uriSource;
    }

    public ShowcaseItem.ItemStatus getStatus() {
        return this.status;
    }

    public static enum ItemStatus {
        UNKNOWN,
        INACTIVE,
        ACTIVE,
        CLICKABLE,
        NOT_AVAILABLE
    }
}
