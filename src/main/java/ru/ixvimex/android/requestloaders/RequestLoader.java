/*
 * Runs a RequestTask through an AsyncTaskLoader, always delivering the task object it was built
 * with instead of a newly loaded result.
 */
package ru.ixvimex.android.requestloaders;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

public class RequestLoader<T extends RequestTask> extends AsyncTaskLoader<T> {
    private final T task;

    public RequestLoader(Context context, T task) {
        super(context);
        this.task = task;
    }

    @Override
    public void deliverResult(T data) {
        if (!isReset()) {
            // Delivers the held task, ignoring the data argument, and only while the loader is not
            // reset.
            super.deliverResult(this.task);
        }
    }

    @Override
    public T loadInBackground() {
        // The background load only binds the context and returns the same task.
        this.task.bindContext(getContext());
        return this.task;
    }

    @Override
    public boolean cancelLoad() {
        // Cancels the task first, then the loader's own pending load.
        this.task.cancel();
        return super.cancelLoad();
    }

    @Override
    protected void onStartLoading() {
        RequestTask task = this.task;
        if (task == null){
            return;
        }
        if (task.isDone()){
            deliverResult(this.task);
        }
        // A finished task is delivered at once and reloaded only if the content changed, while an
        // unfinished task always forces a load.
        if (takeContentChanged() || !task.isDone()){
            forceLoad();
        }
    }

}
