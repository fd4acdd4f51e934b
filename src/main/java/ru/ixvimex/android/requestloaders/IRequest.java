package ru.ixvimex.android.requestloaders;

import android.content.Context;

/**
 * A request that runs itself with a context and keeps its own outcome. As a RequestTask it is run
 * by RequestLoader: binding the context executes it.
 */
public interface IRequest extends RequestTask {
    void execute(Context context);
    boolean isExecuted();
    Exception getException();
    void setException(Exception e);
    boolean isSuccessful();

    default Exception getError() { return getException(); }
    default void setError(Exception error) { setException(error); }
    default void bindContext(Context context) { execute(context); }
    default boolean isDone() { return isExecuted(); }
    default boolean isCancelled() { return false; }
}
