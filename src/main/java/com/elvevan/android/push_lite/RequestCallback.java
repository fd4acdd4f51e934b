package com.elvevan.android.push_lite;

/**
 * The result of an asynchronous push server request.
 */
public interface RequestCallback<T, E extends Exception> {

    void onSuccess(T result);

    void onError(E error);
}
