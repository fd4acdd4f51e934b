package ru.mw.network;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Hands request loader callbacks on to the wrapped callbacks; results and errors reach them
 * unchanged (callers read the request's error themselves); the fragment manager is not needed.
 */
public class RequestLoaderCallbacksWrapper<D> implements LoaderManager.LoaderCallbacks<D> {
    private final LoaderManager.LoaderCallbacks<D> callbacks;

    public RequestLoaderCallbacksWrapper(FragmentManager fragmentManager, LoaderManager.LoaderCallbacks<D> callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public Loader<D> onCreateLoader(int id, Bundle args) {
        return callbacks.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<D> loader, D data) {
        callbacks.onLoadFinished(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<D> loader) {
        callbacks.onLoaderReset(loader);
    }
}
