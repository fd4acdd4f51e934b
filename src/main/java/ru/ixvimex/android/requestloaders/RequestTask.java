/*
 * Contract for a cancellable task that carries its own error and done state and accepts a Context.
 */
package ru.ixvimex.android.requestloaders;

import android.content.Context;

public interface RequestTask {
    Exception getError();
    void setError(Exception error);
    void cancel();
    void bindContext(Context context);
    boolean isDone();
    boolean isCancelled();
}
