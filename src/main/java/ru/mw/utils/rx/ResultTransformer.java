package ru.mw.utils.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs the work on the io scheduler and delivers the results on the main thread, so callers can
 * touch views in subscribe (used as {@code .compose(new ResultTransformer<>())}).
 */
public class ResultTransformer<T> implements Observable.Transformer<T, T> {

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
