package androidx.work;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for androidx.work.RxWorker of androidx.work:work-rxjava2, which the registry does not
 * serve. Only what the app's workers use: they implement {@link #createWork()}; the work runs on
 * WorkManager's background thread and its Single's result is the worker's result (an error is a
 * failure).
 */
public abstract class RxWorker extends Worker {

    public RxWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    public abstract Single<Result> createWork();

    @NonNull
    protected Scheduler getBackgroundScheduler() {
        return Schedulers.from(getBackgroundExecutor());
    }

    @NonNull
    @Override
    public final Result doWork() {
        try {
            return createWork().blockingGet();
        } catch (RuntimeException e) {
            return Result.failure();
        }
    }
}
