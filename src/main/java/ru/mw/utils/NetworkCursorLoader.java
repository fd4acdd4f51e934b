/*
 * Extends CursorLoader so that a load can first run a network request and then query the content
 * provider. When the network step is pending and the loader has not been stopped, the
 * RequestLoader runs on the background thread. A request error is stored for getLastException, and
 * the load returns a null cursor instead of querying. The pending flag is cleared before the
 * request runs, so each constructor flag or markNetworkRequired call triggers at most one network
 * attempt.
 */
package ru.mw.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import ru.ixvimex.android.requestloaders.RequestLoader;
import ru.ixvimex.android.requestloaders.RequestTask;

public class NetworkCursorLoader extends CursorLoader {

    public static final String FORCE_NETWORK = "force_network";
    private final RequestLoader requestLoader;
    /**
     * True when the next background load must run the network request first.
     */
    private boolean networkPending;

    private Exception lastException = null;
    /**
     * Set by onStopLoading so that a background load starting after the stop skips the network
     * step.
     */
    private boolean cancelled = false;

    public NetworkCursorLoader(Context context,
                               Uri uri,
                               String[] projection,
                               String selection,
                               String[] selectionArgs,
                               String sortOrder,
                               RequestLoader requestLoader) {
        // This form never asks for a network request at the start.
        this(context, uri, projection, selection, selectionArgs, sortOrder, requestLoader, false);
    }

    public NetworkCursorLoader(Context context,
                               Uri uri,
                               String[] projection,
                               String selection,
                               String[] selectionArgs,
                               String sortOrder,
                               RequestLoader requestLoader,
                               boolean networkRequired) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);

        this.networkPending = networkRequired;
        this.requestLoader = requestLoader;
    }

    @Override
    public Cursor loadInBackground() {

        if (networkPending && !cancelled) {
            networkPending = false;
            RequestTask requestTask = getRequestLoader().loadInBackground();
            if (requestTask.getError() != null) {
                // The error is kept rather than thrown; callers read it through getLastException
                // once the null cursor arrives.
                setLastException(requestTask.getError());
                return null;
            }
        }

        // Reached after a successful request or when no request is pending, so the provider is
        // queried in both cases.
        return super.loadInBackground();
    }

    @Override
    protected void onStartLoading() {
        cancelled = false;
        super.onStartLoading();
    }

    @Override
    public void onStopLoading() {
        // cancelled is cleared again in onStartLoading, so loads after a restart can run the
        // network step.
        cancelled = true;
        cancelLoad();
    }

    public Exception getLastException() {
        return lastException;
    }

    protected RequestLoader getRequestLoader () {
        return requestLoader;
    }

    public void setLastException(Exception exception) {
        this.lastException = exception;
    }

    /**
     * Affects only the next background load, which clears the flag as soon as it starts the
     * request.
     */
    protected void markNetworkRequired() {
        networkPending = true;
    }

}
