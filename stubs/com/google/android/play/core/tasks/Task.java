// Stand-in for Play Core's com.google.android.play.core.tasks.Task (com.google.android.play:core
// is not served here). Only the members the app calls: a task that is already complete.
package com.google.android.play.core.tasks;

public final class Task<ResultT> {

    public interface OnSuccessListener<ResultT> {
        void onSuccess(ResultT result);
    }

    public interface OnFailureListener {
        void onFailure(Exception e);
    }

    private final ResultT result;
    private final Exception exception;

    private Task(ResultT result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <ResultT> Task<ResultT> forResult(ResultT result) {
        return new Task<>(result, null);
    }

    public static <ResultT> Task<ResultT> forException(Exception e) {
        return new Task<>(null, e);
    }

    public boolean isComplete() {
        return true;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /**
     * A failed task gives null here, unlike Play Core, whose getResult throws when the task
     * failed.
     */
    public ResultT getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    /**
     * The listener runs at once on the calling thread, before this returns, while Play Core posts
     * it to the main thread.
     */
    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        if (exception == null) listener.onSuccess(result);
        return this;
    }

    public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
        return this;
    }
}
